/*
 * Room access to day_learn rows, keyed by date: read one day or the latest seven, insert a new
 * day, then update its time spent or its idiom and poem values.
 */
package com.torrerix.education.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.torrerix.education.data.DayLearnIdiomPoemEntity

@Dao
interface DayLearnIdiomPoemDao {
    /** The seven days up to date, latest first. */
    @Query("SELECT * FROM day_learn WHERE date <= :date ORDER BY date DESC LIMIT 7")
    fun getSevenData(date: Long): LiveData<List<DayLearnIdiomPoemEntity>>

    /**
     * Null when no row has this date; LIMIT 1 keeps only one row if dates repeat.
     */
    @Query("SELECT * FROM day_learn WHERE date = :date LIMIT 1")
    suspend fun getDateOfData(date: Long): DayLearnIdiomPoemEntity?

    @Query("UPDATE day_learn SET dayLearnLong = :learnLong WHERE date = :date")
    suspend fun updateDateOfLearnTime(date: Long, learnLong: Long)

    @Insert
    suspend fun insertNewData(entity: DayLearnIdiomPoemEntity)

    @Query("UPDATE day_learn SET dayLearnIdiom = :idiom, dayLearnPoem = :poem WHERE date = :date")
    suspend fun updatePoemAndIdiom(date: Long, idiom: Long, poem: Int)
}
