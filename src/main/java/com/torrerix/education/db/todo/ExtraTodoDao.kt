package com.torrerix.education.db.todo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torrerix.education.data.ExtraTodoEntity

@Dao
interface ExtraTodoDao {
    /** The to-dos that start within [startMillis, endMillis], by start time. */
    @Query("SELECT * FROM extra_todo WHERE startMillis BETWEEN :startMillis AND :endMillis ORDER BY startMillis")
    suspend fun getTodosOnDay(startMillis: Long, endMillis: Long): List<ExtraTodoEntity>

    /** Adds a to-do, or replaces the one with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(todo: ExtraTodoEntity)

    /**
     * Room matches the row by primary key alone; if no stored row has that id, nothing is deleted.
     */
    @Delete
    suspend fun delete(todo: ExtraTodoEntity)
}
