package com.torrerix.education.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One day's learning: idioms and poems learnt and milliseconds spent, keyed by the day's midnight. */
@Entity(tableName = "day_learn")
data class DayLearnIdiomPoemEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val dayLearnIdiom: Long,
    val dayLearnPoem: Int,
    val dayLearnLong: Long,
    val date: Long
)
