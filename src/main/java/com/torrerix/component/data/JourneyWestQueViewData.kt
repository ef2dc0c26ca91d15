/*
 * Quiz styling: two colours and two image urls, all required.
 */
package com.torrerix.component.data

data class JourneyWestQueViewData(
    val themeColor: String,
    val docColor: String,
    val titleImgUrl: String,
    val docImgUrl: String
)
