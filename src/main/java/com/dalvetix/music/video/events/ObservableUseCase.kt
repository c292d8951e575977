/*
 * Base for use cases that publish Resource results into one MediatorLiveData. Subclasses implement
 * execute, and loadItem forwards to it. Every getter exposes that same backing instance, as
 * mediator, mutable or read-only, unless a subclass overrides result.
 */
package com.dalvetix.music.video.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.Resource

abstract class ObservableUseCase<in P, R> {
    private val resultLiveData = MediatorLiveData<Resource<R>>()
    val mutableResult: MediatorLiveData<Resource<R>> get() = resultLiveData
    open val result: MutableLiveData<Resource<R>> get() = resultLiveData
    fun getLiveData(): LiveData<Resource<R>> = result
    fun getResultLiveData(): LiveData<Resource<R>> = result
    abstract fun execute(parameters: P)
    fun loadItem(parameters: P) = execute(parameters)


}
