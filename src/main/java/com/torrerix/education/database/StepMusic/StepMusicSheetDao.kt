package com.torrerix.education.database.StepMusic

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.education.data.StepMusicSheetData
import unnamed.StringDecoder

class StepMusicSheetDao{
    suspend fun insertData(db: SQLiteDatabase, data: StepMusicSheetData){
        val gson = Gson()
        val values = ContentValues().apply {
            put(StringDecoder.huren(""), data.name)
            put(StringDecoder.huren(""), gson.toJson(data.srcList))
        }
        // 插入数据
        db.insert(StringDecoder.huren(""), null, values)
    }
    suspend fun likeQue(db: SQLiteDatabase, name:String): List<StepMusicSheetData> {
        val stepMusicList: MutableList<StepMusicSheetData> = mutableListOf()
        db.query(StringDecoder.huren(""), arrayOf(StringDecoder.huren(""), StringDecoder.huren("")), StringDecoder.huren(""), arrayOf("%${name}%"), null, null, null).use{
            cursor->while (cursor.moveToNext()){
            val sheetName =cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.huren("")))
            val videoPathList = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.huren("")))
            val gson = Gson()
            val type = object : TypeToken<ArrayList<String>>() {}
                .type
            val list = gson.fromJson<ArrayList<String>>(videoPathList,type)
            stepMusicList.add(StepMusicSheetData(sheetName, list))
        }
            return stepMusicList
        }
    }
}
