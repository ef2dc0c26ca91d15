/*
 * Declares the Room database for the note, picture and subject tables and hands out one shared
 * instance per process, through which callers reach the DAO.
 */
package com.torrerix.education.db.notes

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.torrerix.education.data.WrongNotesEntity
import com.torrerix.education.data.WrongNotesPictureEntity
import com.torrerix.education.data.WrongNotesSubjectEntity

import unnamed.StringDecoder

@Database(
    entities = [
        WrongNotesEntity::class, WrongNotesPictureEntity::class, WrongNotesSubjectEntity::class
    ],
    version = 5, exportSchema = false
)
abstract class WrongNotesDatabase : RoomDatabase() {

    abstract fun dao(): WrongNotesDao

    companion object {
        /**
         * Volatile makes a completed assignment visible to threads that read INSTANCE outside the
         * lock.
         */
        @Volatile
        private var INSTANCE: WrongNotesDatabase? = null

        fun getInstance(context: Context): WrongNotesDatabase {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases.
            return INSTANCE ?: synchronized(this) {
                // On a schema version change with no migration, Room drops and recreates the
                // tables, so stored data is lost.
                INSTANCE ?: Room.databaseBuilder(
                    context,
                    WrongNotesDatabase::class.java,
                    StringDecoder.huren("MBwILxYtFBwMDypuVhsnVyUPFCQ=")
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
