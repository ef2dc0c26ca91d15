package com.torrerix.education.database.LearningReport

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The learning report: one row per question answered in an exam, with the time. */
class LearningReportDataBase(context: Context) : SQLiteOpenHelper(context, "learning_report.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // id comes from AUTOINCREMENT; callers never supply it.
        db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, time INTEGER)")
    }

    /**
     * Empty, so raising the version past 1 leaves the old table as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
