/*
 * Opens one Room database over ExtraTodoEntity and exposes its ExtraTodoDao. getInstance builds it
 * at most once per process, using double-checked locking on the companion and the application
 * context so that no activity is held.
 */
package com.torrerix.education.db.todo

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torrerix.education.data.ExtraTodoEntity

@Database(entities = [ExtraTodoEntity::class], version = 1, exportSchema = false)
abstract class ExtraTodoDatabase : RoomDatabase() {

    abstract fun dao(): ExtraTodoDao

    companion object {
        @Volatile
        private var INSTANCE: ExtraTodoDatabase? = null

        fun getInstance(context: Context): ExtraTodoDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, ExtraTodoDatabase::class.java, "extra_todo.db")
                    .build().also { INSTANCE = it }
            }
        }
    }
}
