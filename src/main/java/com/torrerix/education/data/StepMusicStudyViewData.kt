/*
 * Four required strings in a Serializable class that does not extend BaseJsonViewData.
 */
package com.torrerix.education.data

import java.io.Serializable

class StepMusicStudyViewData(
    val pointImgUrl: String,
    val docImgUrl: String,
    val themeColor: String,
    val actBackImgUrl: String
) : Serializable
