package com.torrerix.education.db.exam

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torrerix.education.data.ExamTableData
import com.torrerix.education.data.ExamTableNoteData
import com.torrerix.education.data.ZhuangYuanAnswerTable
import unnamed.StringDecoder

@Database(
    entities = [ExamTableData::class, ExamTableNoteData::class, ZhuangYuanAnswerTable::class],
    exportSchema = false,
    version = 3
)
abstract class ExamDatabase : RoomDatabase() {
    abstract fun dao(): ExamDao
    abstract fun zhuangYuanDao(): ZhuangYuanAnswerDao

    companion object {
        @Volatile
        private var INSTANCE: ExamDatabase? = null
        fun getInstance(context: Context): ExamDatabase {
            return INSTANCE ?: run {
                synchronized(this) {
                    val instance = INSTANCE ?: Room.databaseBuilder(
                        context,
                        ExamDatabase::class.java,
                        StringDecoder.huren("")
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
