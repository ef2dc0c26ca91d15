package com.torrerix.education.db.exam

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamTableData
import com.torrerix.education.data.ExamTableNoteData
import com.torrerix.education.data.ExamType

@Dao
interface ExamDao {
    @Insert
    suspend fun putQuestion(tableData: ExamTableData)

    @Insert
    suspend fun putQuestion(tableData: ExamTableNoteData)

    @Insert
    suspend fun putNoteQuestions(tableData: List<ExamTableNoteData>)

    @Transaction
    suspend fun putQuestions(tableData: List<ExamTableData>) {
        tableData.forEach {
            if (exists(it.type, it.action, it.question) == 1L) {
                deleteQuestionBy(it.type, it.action, it.question)
            }
            putQuestion(it)
        }
    }

    /**
     * 是否存在当前题目，如果存在的话返回大于0的数
     */
    @Query("SELECT COUNT(*) FROM tb_exam WHERE exam_type == :type AND exam_action == :action AND question == :question")
    suspend fun exists(type: ExamType, action: ExamAction, question: String): Long

    @Query("SELECT * FROM tb_exam_note WHERE exam_type == :type AND exam_action == :action ORDER BY created_at DESC")
    suspend fun getExamNoteQuestions(type: ExamType, action: ExamAction): List<ExamTableNoteData>

    @Query("SELECT * FROM tb_exam_note WHERE exam_type == :type ORDER BY created_at DESC")
    suspend fun getExamNoteQuestions(type: ExamType): List<ExamTableNoteData>

    @Query("SELECT * FROM tb_exam WHERE exam_type == :type AND exam_action == :action ORDER BY created_at DESC")
    suspend fun getExamQuestions(type: ExamType, action: ExamAction): List<ExamTableData>

    @Query("SELECT * FROM tb_exam WHERE exam_type == :type ORDER BY created_at DESC")
    suspend fun getExamQuestions(type: ExamType): List<ExamTableData>

    @Update
    suspend fun updateQuestion(tableData: ExamTableData)

    /**
     * 切换收藏状态
     * @param type  题目类型[ExamType]
     * @param action 题目动作[ExamAction]
     * @param question 题目
     * @param answers 答案
     * @param options 选项
     * @return 是否已经收藏
     */
    @Transaction
    suspend fun toggleStar(
        type: ExamType,
        action: ExamAction,
        question: String,
        answers: List<String>,
        options: List<Pair<String, String?>>
    ): Boolean {
        // 如果题目已经存在则删除，否则加入
        val exists = exists(type, action, question) == 1L
        if (exists) {
            deleteQuestionBy(type, action, question)
        } else {
            putQuestion(
                ExamTableData.build(
                    type, action, question, answers, options
                )
            )
        }
        return !exists
    }

    @Query("DELETE FROM tb_exam WHERE exam_type == :type AND exam_action == :action AND question == :question")
    suspend fun deleteQuestionBy(type: ExamType, action: ExamAction, question: String): Int?
}
