/*
 * Passes the daily learning record's reads and writes to the DAO. The seven-day query is observed
 * for a lifecycle owner, the single-day read is a suspend call, and the three writes run as
 * coroutines in viewModelScope, so they are cancelled when this ViewModel is cleared. The factory
 * is how an instance gets its DAO.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torrerix.education.dao.DayLearnIdiomPoemDao
import com.torrerix.education.data.DayLearnIdiomPoemEntity
import kotlinx.coroutines.launch

/** Reads and writes the daily learning record. */
class IdiomDataViewModel(private val dao: DayLearnIdiomPoemDao) : ViewModel() {
    /**
     * The observer stays registered until owner is destroyed.
     */
    fun getSevenData(date: Long, owner: LifecycleOwner, observer: Observer<List<DayLearnIdiomPoemEntity>>) =
        dao.getSevenData(date).observe(owner, observer)

    /**
     * The caller's coroutine decides the context of this read.
     */
    suspend fun getDateOfData(date: Long): DayLearnIdiomPoemEntity? = dao.getDateOfData(date)

    /**
     * Returns the Job; callers that need the write finished can join it.
     */
    fun updateDateOfLearnTime(date: Long, learnLong: Long) = viewModelScope.launch { dao.updateDateOfLearnTime(date, learnLong) }

    fun insertNewData(entity: DayLearnIdiomPoemEntity) = viewModelScope.launch { dao.insertNewData(entity) }

    fun updatePoemAndIdiom(date: Long, idiom: Long, poem: Int) = viewModelScope.launch { dao.updatePoemAndIdiom(date, idiom, poem) }
}

/**
 * Builds an IdiomDataViewModel with the given DAO for whatever class is requested.
 */
class IdiomDataViewModelFactory(private val dao: DayLearnIdiomPoemDao) : ViewModelProvider.Factory {
    /**
     * The cast succeeds only when modelClass is IdiomDataViewModel or a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = IdiomDataViewModel(dao) as T
}
