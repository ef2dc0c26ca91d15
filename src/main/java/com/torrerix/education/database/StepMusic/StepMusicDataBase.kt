package com.torrerix.education.database.StepMusic

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import unnamed.StringDecoder

class StepMusicDataBase(val context: Context): SQLiteOpenHelper(context, name, null, version) {
    private val createTable =StringDecoder.huren("")

    override fun onCreate(db: SQLiteDatabase) {
        // 创建表
        db.execSQL(createTable)
    }
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        //什么都不做
    }

    companion object{
        val name = StringDecoder.huren("")
        var version = 1
    }
}
