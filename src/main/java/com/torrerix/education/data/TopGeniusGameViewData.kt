package com.torrerix.education.data

import java.io.Serializable

/** The game hub's data, handed on to the games it opens. */
data class TopGeniusGameViewData(
    val rememberImgUrl: String?,
    val countImgUrl: String?,
    val in10ImgUrl: String?,
    val themeColor: String?,
    val container: String?,
    val docImgUrl: String?,
    val countContainerImgUrl: String?,
    val twoGamesContainerImgUrl: String?,
    val bgImgUrl: String?,
    val countItemColor: String?
) : Serializable

/** tips picks the game: 1 memory pairs, 2 make ten. */
data class TopGeniusTwoGameViewData(
    val docImgUrl: String?,
    val twoGamesContainerImgUrl: String?,
    val bgImgUrl: String?,
    val themeColor: String?,
    val tips: Int?
)

/**
 * The IQ test's look: item and theme colours, container and button pictures, and the two colours
 * of its progress bar. Every field may be null.
 */
data class TopGeniusIQViewData(
    val itemColor: String?,
    val docImgUrl: String?,
    val containerImgUrl: String?,
    val progressBackColor: String?,
    val progressColor: String?,
    val themeColor: String?,
    val button1ImgUrl: String?,
    val button2ImgUrl: String?
)
