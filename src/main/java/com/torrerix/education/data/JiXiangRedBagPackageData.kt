package com.torrerix.education.data

import java.io.Serializable

/** One red-envelope cover package from the content server: its icon, title and cover images. */
class JiXiangRedBagPackageData(
    val iconImg: String?,
    val title: String?,
    val imgList: List<String>
) : Serializable
