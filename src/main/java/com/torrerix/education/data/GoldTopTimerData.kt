package com.torrerix.education.data

import java.io.Serializable

/** A day; monthOfYear counts from 0, as Calendar does. */
data class Dateinfo(val year: Int, val monthOfYear: Int, val dayOfMonth: Int) : Serializable

/** A countdown goal: its name, the day it ends and a note. */
data class GoldTopTimerData(val name: String, val endTime: Dateinfo, val beizhu: String) : Serializable

/**
 * Each field may be null when no theme colour or image is set.
 */
data class GoldTopTimerViewData(
    val themeColor: String?,
    val bgImgUrl: String?,
    val addImgUrl: String?,
    val editImgUrl: String?
) : Serializable
