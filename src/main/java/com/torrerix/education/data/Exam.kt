package com.torrerix.education.data

import java.io.Serializable

/** An exam: its questions and how ExamActivity shows them. */
data class Exam(
    val title: String,
    val examType: ExamType,
    val examAction: ExamAction = ExamAction.Answer,
    val questions: List<ExamQuestion>,
    val shuffle: Boolean = false,
    val canTip: Boolean = true,
    val canStar: Boolean = true,
) : Serializable

/** One question: its options (text and optional picture), the texts of the right options and its score. */
data class ExamQuestion(
    val question: String,
    val answers: List<String>,
    val options: List<Pair<String, String?>>,
    val imageUrl: String? = null,
    val score: Double = 2.0,
    val shuffle: Boolean = false,
    val serialType: OptionSerialType = OptionSerialType.Letter,
) : Serializable

/** A finished exam with the chosen options by question position. */
data class ExamResult(val exam: Exam, val answered: Map<Int, List<String>>) : Serializable

/**
 * Kept in the exam_type column of tb_exam and tb_exam_note, so renaming a constant affects saved
 * rows.
 */
enum class ExamType { None, Computer, Teacher, StepMusic, SpringCloud, GoldTopEXM1, GoldTopEXM4 }

/**
 * Also persisted, as exam_action, so the same care applies.
 */
enum class ExamAction { Answer, Note, Wrong, Star }

enum class OptionSerialType { Letter, Number }
