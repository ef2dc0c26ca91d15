/*
 * Defines the Room queries and transactions for wrong-answer notes, their pictures and the
 * subjects that group them. Notes are created or updated together with their pictures inside one
 * transaction, so the note row and its picture rows change as a unit. Subjects keep a position
 * field that the insert and delete helpers maintain as a gapless 0..n-1 sequence, and the count
 * query reads the subjects back with the highest position first.
 */
package com.torrerix.education.db.notes

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.torrerix.education.data.SubjectWithNoteCount
import com.torrerix.education.data.WrongNoteWithPicturesAndSubject
import com.torrerix.education.data.WrongNotesEntity
import com.torrerix.education.data.WrongNotesPictureEntity
import com.torrerix.education.data.WrongNotesSubjectEntity

@Dao
interface WrongNotesDao {
    // NOTE
    @Insert
    suspend fun insertNote(note: WrongNotesEntity): Long

    @Update
    suspend fun updateNote(note: WrongNotesEntity)

    @Delete
    suspend fun deleteNote(note: WrongNotesEntity)

    /** get note by noteId */
    @Query("SELECT * FROM wrong_notes WHERE id = :id")
    fun getNoteById(id: Long): LiveData<WrongNotesEntity>

    /** 按错题本的 id 获取 */
    @Query("SELECT * FROM wrong_notes WHERE subject_id = :subjectId ORDER BY updatedAt DESC")
    @Transaction
    fun getNotesWithPicturesBySubject(subjectId: Long): LiveData<List<WrongNoteWithPicturesAndSubject>>

    /** 根据错题的id获取 */
    @Query("SELECT * FROM wrong_notes WHERE id = :noteId")
    @Transaction
    fun getNoteWithPicturesByNoteId(noteId: Long): LiveData<WrongNoteWithPicturesAndSubject?>

    // PICTURE
    @Query("SELECT * FROM wrong_notes_pictures WHERE id = :id")
    suspend fun getPictureById(id: Long): WrongNotesPictureEntity?

    // 冲突时忽略
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPicture(picture: WrongNotesPictureEntity): Long

    /**
     * Uses the default abort strategy, so one conflicting picture fails the whole call, unlike
     * insertPicture.
     */
    @Insert
    suspend fun insertPictures(pictures: List<WrongNotesPictureEntity>): List<Long>

    // 冲突时忽略
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updatePicture(picture: WrongNotesPictureEntity)

    /**
     * Deleting an id that does not exist changes no rows.
     */
    @Query("DELETE FROM wrong_notes_pictures WHERE id = :id")
    suspend fun deletePictureById(id: Long)

    // 合并更新
    @Transaction
    suspend fun upsertNoteWithPictures(note: WrongNotesEntity, pictures: List<WrongNotesPictureEntity>) {
        // 处理图片
        for (picture in pictures) {
            // Each picture is looked up by its own id to choose insert or update, and both paths
            // rewrite noteId so the picture ends up attached to this note.
            val existedPicture = getPictureById(picture.id)
            if (existedPicture == null) {
                insertPicture(picture.copy(noteId = note.id))
            } else {
                // The note itself is updated only after its pictures, and because update matches
                // by primary key, a note that was never inserted is left unchanged.
                updatePicture(picture.copy(noteId = note.id))
            }
        }
        // 更新错题笔记
        updateNote(note)
    }

    /**插入新笔记并包含图片*/
    @Transaction
    suspend fun insertNoteWithPictures(note: WrongNotesEntity, pictures: List<WrongNotesPictureEntity>): Long {
        // The note must be inserted first because its generated row id becomes the noteId of every
        // picture, and the transaction rolls back the note if a picture insert fails.
        val noteId = insertNote(note)
        insertPictures(pictures.map { it.copy(noteId = noteId) })
        return noteId
    }

    // SUBJECT
    @Insert
    suspend fun insertSubject(subject: WrongNotesSubjectEntity): Long

    @Update
    suspend fun updateSubjects(subjects: List<WrongNotesSubjectEntity>)

    @Delete
    suspend fun deleteSubject(subject: WrongNotesSubjectEntity)

    @Delete
    suspend fun deleteSubjects(subjects: List<WrongNotesSubjectEntity>)

    @Insert
    suspend fun insertSubjects(subjects: List<WrongNotesSubjectEntity>): List<Long>

    // 获取所有科目的同时获取每个科目的错题数量
    @Query("""
        SELECT s.*, COUNT(n.id) as noteCount
        FROM wrong_notes_subjects s
        LEFT JOIN wrong_notes n ON s.id = n.subject_id
        GROUP BY s.id
        ORDER BY s.position DESC
    """)
    /**
     * LEFT JOIN keeps subjects that have no notes, and COUNT(n.id) skips the null rows, so such
     * subjects report a noteCount of 0.
     */
    fun getSubjectsWithNoteCount(): LiveData<List<SubjectWithNoteCount>>

    // 添加科目时 position 设为当前科目数量
    @Transaction
    suspend fun insertSubjectAndShift(subject: WrongNotesSubjectEntity): Long {
        // The new position equals the current count, so with positions 0, 1 and 2 the new subject
        // gets 3 and is listed first. This relies on positions staying gapless.
        val maxPos = getSubjectCount()
        val newItem = subject.copy(position = maxPos)
        return insertSubject(newItem)
    }

    @Query("SELECT COUNT(*) FROM wrong_notes_subjects")
    suspend fun getSubjectCount(): Int

    // 删除科目时要更新所有科目的position
    @Transaction
    suspend fun deleteSubjectAndShift(subject: WrongNotesSubjectEntity) {
        // With positions 0 to 3, deleting position 1 shifts 2 and 3 down to 1 and 2, which keeps
        // the sequence gapless for the next insert.
        deleteSubject(subject)
        shiftPositionsAfterDeletion(subject.position)
    }

    // 更新比被删除科目 position 大的科目，position-1
    @Query("""
        UPDATE wrong_notes_subjects
        SET position = position - 1
        WHERE position > :deletedPosition
    """)
    suspend fun shiftPositionsAfterDeletion(deletedPosition: Int)
}
