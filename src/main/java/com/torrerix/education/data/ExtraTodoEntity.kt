/*
 * A Room row of table extra_todo holding start and end millis, title, description and place; id is
 * generated on insert when it is left at 0.
 */
package com.torrerix.education.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "extra_todo")
data class ExtraTodoEntity(
    val startMillis: Long,
    val endMillis: Long,
    val title: String,
    val description: String,
    val place: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
) : Serializable
