/*
 * Writes report rows into the report table of a database that the caller has opened.
 */
package com.torrerix.education.database.LearningReport

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.torrerix.education.data.ReportData

object LearningReportDao {
    fun insertReportData(db: SQLiteDatabase, list: MutableList<ReportData>) {
        // Inserts one row per item and leaves id for AUTOINCREMENT to assign.
        list.forEach {
            db.insert("report", null, ContentValues().apply {
                put("question", it.question)
                put("time", it.time)
            })
        }
    }
}
