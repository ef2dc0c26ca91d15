/*
 * Defines the wrong-notes widget data, the subject icons, the difficulty levels and three Room
 * tables. Notes point to a subject through subject_id, and pictures point to a note through
 * noteId. SubjectWithNoteCount and WrongNoteWithPicturesAndSubject are read-side shapes that Room
 * fills from query results; the latter follows both links.
 */
package com.torrerix.education.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation
import com.torrerix.component.data.BaseJsonViewData
import java.io.Serializable

/** The wrong-notes widget's JSON. */
class WrongNotesViewData : BaseJsonViewData() {
    var addNoteContainerColor: String = ""
    var addNoteBookIconUrl: String = ""
}

/** A default subject from the page's dataList. */
data class WrongNotesDefaultData(val name: String, val icon: WrongNoteSubjectIconType)

/** A subject's icon; IconAdd (the add tile) stays last. */
enum class WrongNoteSubjectIconType {
    Icon1, Icon2, Icon3, Icon4, Icon5, Icon6, Icon7, Icon8, Icon9, Icon10,
    Icon11, Icon12, Icon13, Icon14, Icon15, Icon16, Icon17, Icon18, Icon19, Icon20, IconAdd
}

enum class Difficulty { Easy, Medium, Hard }

@Entity(tableName = "wrong_notes_subjects")
data class WrongNotesSubjectEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val icon: WrongNoteSubjectIconType,
    val position: Int = 0
) : Serializable

/**
 * subjectId is stored under the column name subject_id, which is the name the subject Relation
 * further down links on.
 */
@Entity(tableName = "wrong_notes")
data class WrongNotesEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "subject_id") val subjectId: Long,
    val title: String,
    val difficulty: Difficulty,
    val createdAt: Long,
    val updatedAt: Long
) : Serializable

@Entity(tableName = "wrong_notes_pictures")
data class WrongNotesPictureEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val noteId: Long,
    val url: String
) : Serializable

/**
 * noteCount is not a column of the subject table, so any query that returns this shape must supply
 * a column named noteCount.
 */
data class SubjectWithNoteCount(
    @Embedded val subject: WrongNotesSubjectEntity,
    val noteCount: Int
)

/**
 * pictures collects every picture whose noteId equals the note's id, and subject is null when no
 * subject row matches subject_id.
 */
data class WrongNoteWithPicturesAndSubject(
    @Embedded val note: WrongNotesEntity,
    @Relation(parentColumn = "id", entityColumn = "noteId") val pictures: List<WrongNotesPictureEntity>,
    @Relation(parentColumn = "subject_id", entityColumn = "id") val subject: WrongNotesSubjectEntity?
)
