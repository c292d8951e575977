/*
 * Runs a use case's action in one of two ways: on the shared background executor, posting the
 * Resource into LiveData, or on the calling thread, returning the Resource.
 */
package com.dalvetix.music.video.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.Resource
import com.dalvetix.core.util.AppSchedulers
import timber.log.Timber

/**
 * Subclasses implement runAction, and its exceptions come back as Resource.error instead of being
 * thrown.
 */
abstract class BaseAsyncUseCase<P, R> {

    private val executor = AppSchedulers.getInstance().background()

    protected abstract fun runAction(param: P): R

    /**
     * Uses postValue because the inner block runs off the main thread; the outer catch handles a
     * failure to hand the task to the executor.
     */
    fun executeAsync(param: P, result: MutableLiveData<Resource<R>>) {
        try {
            executor.execute {
                try {
                    val response = runAction(param)
                    result.postValue(Resource.success(response))
                } catch (e: Exception) {
                    Timber.e(e)
                    result.postValue(Resource.error(Error(e.message)))
                }
            }
        } catch (e: Exception) {
            Timber.w(e)
            result.postValue(Resource.error(Error(e.message)))
        }
    }

    fun executeSync(param: P): Resource<R> {
        return try {
            val re = runAction(param)
            Resource.success(re)
        } catch (e: Exception) {
            // The async path keeps only the message, but this error wraps the exception itself.
            Resource.error(Error(e))
        }
    }

    /**
     * Returns at once; the value arrives when the background task posts it.
     */
    fun asLiveData(param: P): LiveData<Resource<R>> {
        val result = MutableLiveData<Resource<R>>()
        executeAsync(param, result)
        return result
    }
}
