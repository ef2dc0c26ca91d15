/*
 * Opens one Room database file over DayLearnIdiomPoemEntity and exposes its DAO. getInstance
 * builds the database once per process and returns the same object on later calls.
 */
package com.torrerix.education.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torrerix.education.dao.DayLearnIdiomPoemDao
import com.torrerix.education.data.DayLearnIdiomPoemEntity

/** The daily record of idioms, poems and learning time. */
@Database(entities = [DayLearnIdiomPoemEntity::class], version = 1, exportSchema = false)
abstract class DayLearnIdiomPoemDatabase : RoomDatabase() {
    abstract val dao: DayLearnIdiomPoemDao

    companion object {
        @Volatile
        private var instance: DayLearnIdiomPoemDatabase? = null

        /**
         * The second null check inside synchronized stops two threads that both saw null from
         * building two databases, and the application context keeps no activity alive.
         */
        fun getInstance(context: Context): DayLearnIdiomPoemDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, DayLearnIdiomPoemDatabase::class.java, "day_learn_idiom_poem.db")
                .build().also { instance = it }
        }
    }
}
