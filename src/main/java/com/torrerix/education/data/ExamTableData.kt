package com.torrerix.education.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A stored question of tb_exam (wrong answers and stars); answers and options are kept as JSON. */
@Entity(tableName = "tb_exam")
data class ExamTableData(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "exam_type") val type: ExamType,
    @ColumnInfo(name = "exam_action") val action: ExamAction,
    val question: String,
    val answer: String,
    val option: String,
    val imageUrl: String? = null,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    val title: String? = null,
) {
    /**
     * Parsed from JSON on every read, so cache the result when it is used in a loop.
     */
    val answers: List<String> get() = answersOf(answer)
    /**
     * Gson writes each Pair as an object with first and second fields and reads it back the same
     * way. Rows must keep that shape.
     */
    val options: List<Pair<String, String?>> get() = optionsOf(option)

    companion object {
        // The only builder here that encodes the lists. Rows made any other way must already hold
        // JSON in answer and option. An id of 0 lets Room assign the key.
        fun build(
            type: ExamType,
            action: ExamAction,
            question: String,
            answers: List<String>,
            options: List<Pair<String, String?>>,
            imageUrl: String? = null,
            title: String? = null,
        ) = ExamTableData(0, type, action, question, Gson().toJson(answers), Gson().toJson(options), imageUrl, System.currentTimeMillis(), title)
    }
}

/** A stored question of tb_exam_note (every answered question), with the columns of tb_exam. */
@Entity(tableName = "tb_exam_note")
data class ExamTableNoteData(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "exam_type") val type: ExamType,
    @ColumnInfo(name = "exam_action") val action: ExamAction,
    val question: String,
    val answer: String,
    val option: String,
    val imageUrl: String? = null,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    val title: String? = null,
) {
    /**
     * Same JSON layout as tb_exam, so a row can be copied across field by field.
     */
    val answers: List<String> get() = answersOf(answer)
    val options: List<Pair<String, String?>> get() = optionsOf(option)
}

/**
 * Malformed JSON in the column throws when the property is read.
 */
private fun answersOf(json: String): List<String> = Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)

/**
 * A TypeToken is needed because the element types of List<Pair<...>> are erased at runtime.
 */
private fun optionsOf(json: String): List<Pair<String, String?>> =
    Gson().fromJson(json, object : TypeToken<List<Pair<String, String?>>>() {}.type)

/** Whether a question of an answer set (by its label) was answered right. */
@Entity(tableName = "zhuang_yuan_answer")
data class ZhuangYuanAnswerTable(
    @PrimaryKey val question: String,
    val label: String,
    val correct: Boolean,
)

/** A row of the learning report: a question answered at a time. */
data class ReportData(val question: String, val time: Long)
