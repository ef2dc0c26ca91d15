package com.torrerix.education.db.exam

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.torrerix.education.data.ZhuangYuanAnswerTable

@Dao
interface ZhuangYuanAnswerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: ZhuangYuanAnswerTable): Long

    @Update
    suspend fun update(data: ZhuangYuanAnswerTable)

    @Query("DELETE FROM zhuang_yuan_answer WHERE label = :label")
    suspend fun deleteByLabel(label:String)

    @Query("SELECT * FROM zhuang_yuan_answer")
    suspend fun all(): List<ZhuangYuanAnswerTable>

    @Query("SELECT * FROM zhuang_yuan_answer")
    fun getAll(): LiveData<List<ZhuangYuanAnswerTable>>

    @Query("SELECT * FROM zhuang_yuan_answer WHERE question = :question")
    suspend fun getByQuestion(question: String): ZhuangYuanAnswerTable?

    @Query("SELECT * FROM zhuang_yuan_answer WHERE question = :question")
    fun getByQuestionState(question: String): LiveData<ZhuangYuanAnswerTable>
}
