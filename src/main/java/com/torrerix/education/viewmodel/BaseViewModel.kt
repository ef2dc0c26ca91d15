package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

abstract class BaseViewModel : ViewModel() {
    private val _loadState = MutableLiveData<LoadState?>(null)
    val loadState: MutableLiveData<LoadState?> = _loadState

    private val _loadStatePool = MutableLiveData<ConcurrentMap<Any?, LoadState>>()
    val loadStatePool: LiveData<ConcurrentMap<Any?, LoadState>> = _loadStatePool


    @Synchronized
    fun getPool(): ConcurrentMap<Any?, LoadState> {
        return _loadStatePool.value ?: ConcurrentHashMap()
    }

    sealed class LoadState(open val id: String, open val message: String? = null) : Serializable {
        data class Loading(override val id: String, override val message: String? = null) : LoadState(id, message) {
            override fun toString(): String {
                return StringDecoder.huren("") + id + StringDecoder.huren("") + message + ")"
            }
        }

        data class Success(override val id: String, override val message: String? = null) : LoadState(id, message) {
            override fun toString(): String {
                return StringDecoder.huren("") + id + StringDecoder.huren("") + message + ")"
            }
        }

        data class Failure(override val id: String, override val message: String? = null) : LoadState(id, message) {
            override fun toString(): String {
                return StringDecoder.huren("") + id + StringDecoder.huren("") + message + ")"
            }
        }
    }

    fun launch(
        block: suspend () -> Unit,
        error: suspend (Throwable) -> Unit = {},
        complete: suspend () -> Unit = {}
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                e.printStackTrace()
                error(e)
            } finally {
                complete()
            }
        }
    }

    // Reports states into loadStatePool, keyed by id
    fun suspendLaunch(
        id: Any?,
        failed: suspend LoadStateCoroutineScope.(Throwable) -> Unit = { failure(it) },
        complete: suspend () -> Unit = {},
        block: suspend LoadStateCoroutineScope.() -> Unit
    ) {
        val scope = object : LoadStateCoroutineScope {
            override suspend fun loading(message: String?) {
                val pool = getPool()
                pool[id] = LoadState.Loading(id.toString(), message)
                _loadStatePool.value = pool
            }

            override suspend fun success(message: String?) {
                val pool = getPool()
                pool[id] = LoadState.Success(id.toString(), message)
                _loadStatePool.value = pool
            }

            override suspend fun failure(throwable: Throwable?) {
                val pool = getPool()
                pool[id] = LoadState.Failure(id.toString(), throwable?.message)
                _loadStatePool.value = pool
            }
        }
        viewModelScope.launch {
            try {
                block(scope)
            } catch (e: Exception) {
                failed(scope, e)
            } finally {
                complete()
            }
        }
    }

    /** Sets the value on the main thread. */
    suspend fun <T> suspendSetValue(liveData: MutableLiveData<T>, value: T) {
        withContext(Dispatchers.Main) { liveData.value = value }
    }

    interface LoadStateCoroutineScope {
        suspend fun loading(message: String? = null)
        suspend fun success(message: String? = null)
        suspend fun failure(throwable: Throwable? = null)
    }

    // Reports states into loadState
    fun launch(
        id: String,
        failed: suspend (Throwable) -> Unit = {},
        complete: suspend () -> Unit = {},
        block: suspend LoadStateCoroutineScope.() -> Unit
    ) {
        val scope = object : LoadStateCoroutineScope {
            override suspend fun loading(message: String?) {
                withContext(Dispatchers.Main) {
                    _loadState.value = LoadState.Loading(id, message)
                }
            }

            override suspend fun success(message: String?) {
                _loadState.value = LoadState.Success(id, message)
            }

            override suspend fun failure(throwable: Throwable?) {
                _loadState.value = LoadState.Failure(id, throwable?.message)
            }
        }
        viewModelScope.launch {
            try {
                block(scope)
            } catch (e: Throwable) {
                e.printStackTrace()
                scope.failure(e)
                failed(e)
            } finally {
                complete()
            }
        }
    }
}
