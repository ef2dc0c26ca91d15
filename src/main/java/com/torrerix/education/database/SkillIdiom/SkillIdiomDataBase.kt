/*
 * Keeps the idiom quiz's mistakes in one SQLite table keyed by question text, and reads them back
 * per way. The options list is stored as a JSON string, and Gson turns it back into a list on
 * read. The helper creates the table on first open, and onUpgrade does nothing at version 1.
 */
package com.torrerix.education.database.SkillIdiom

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.education.data.MistakesData

/** The idiom quiz's SQLite store: the mistakes made on each way (tongshen ... zhuangyuan). */
class SkillIdiomDataBase(context: Context) : SQLiteOpenHelper(context, "skill_idiom.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // Because question is the primary key, each question text has at most one row, and a
        // second insert of the same text conflicts.
        db.execSQL(
            "CREATE TABLE mistakes (question TEXT PRIMARY KEY, options TEXT NOT NULL, answer TEXT NOT NULL, " +
                "level INTEGER NOT NULL, way TEXT NOT NULL, time INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

object SkillIdiomDao {
    /** The mistakes made on one way, newest first. */
    fun selectMisTakes(db: SQLiteDatabase, way: String): List<MistakesData> {
        // The TypeToken keeps the List<String> element type that Gson needs in order to parse the
        // options column.
        val type = object : TypeToken<List<String>>() {}.type
        return db.rawQuery(
            "SELECT question, options, answer, level, time FROM mistakes WHERE way = ? ORDER BY time DESC", arrayOf(way)
        ).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                MistakesData(it.getString(0), Gson().fromJson(it.getString(1), type), it.getString(2), it.getInt(3), it.getLong(4))
            }.toList()
        }
    }
}
