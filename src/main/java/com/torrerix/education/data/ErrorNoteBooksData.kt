package com.torrerix.education.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torrerix.component.data.BaseJsonViewData
import java.io.Serializable

/** Where an error note came from, with its label. */
enum class ErrorNoteBooksEnum(val type: String) {
    /**
     * Serialized notes keep the constant's name, so renaming a constant breaks reading saved
     * notes. The type label can change freely.
     */
    NATIVE_LOAD("Photo note"),
    KNOWLEDGE_RUN_GAME_LOAD("Knowledge parkour"),
    IDIOMS_PICK_GAME_LOAD("Word pear")
}

/**
 * An error note: built by the games as (timestamp, title, remark, level, urls) and read by the
 * notebook under its record names.
 */
data class ErrorNoteBooksData(
    val timestamp: Long,
    val title: ErrorNoteBooksEnum,
    val remark: String? = null,
    val level: Int = 0,
    val urls: MutableList<NotesUrls> = mutableListOf()
) : Serializable {
    /**
     * These aliases let the notebook read fields under its record names. They hold no state of
     * their own.
     */
    val recordDate get() = timestamp
    val recordWay get() = title
    /**
     * A null remark reads as empty.
     */
    val recordRemark get() = remark ?: ""
    val gameLevel get() = level
    val imgUrls get() = urls

    data class NotesUrls(val imgUrl: String?) : Serializable
}

/** A row of the note-detail photo grid, shown with its layout. */
data class ErrorNoteBooksAddContent(val content: ErrorNoteBooksData.NotesUrls, val layoutRes: Int) : MultiItemEntity {
    /**
     * The layout id doubles as the view type, so each layout needs its own item-type registration.
     */
    override val itemType: Int get() = layoutRes
}

/** The JSON of the error notebook, the games and their answer screens. */
class KnowledgeParkourViewData : BaseJsonViewData() {
    var emptyImgUrl: String = ""
    var bgColorStart: String = ""
    var bgColorEnd: String = ""
    var playerMove: String = ""
    var gameBg: String = ""
    var obstacle: String = ""
}

class PhotoGuessIdiomViewData : BaseJsonViewData()

/** A game level: the name to guess and its picture. */
data class KnowledgeLevelData(val name: String?, val imageUrl: String?)

/** A saved idiom-quiz mistake. */
data class MistakesData(
    val question: String,
    val options: List<String>,
    val answer: String,
    val level: Int,
    val time: Long
) : Serializable
