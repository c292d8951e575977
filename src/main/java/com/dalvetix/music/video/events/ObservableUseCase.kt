package com.dalvetix.music.video.events

import androidx.lifecycle.MutableLiveData
import app.core.Resource

/**
 * Subclasses post through getMutableResult; callers observe result, the same LiveData unless
 * overridden.
 */
abstract class ObservableUseCase<in P, R> {
    private val resultLiveData = MutableLiveData<Resource<R>>()
    protected fun getMutableResult(): MutableLiveData<Resource<R>> = resultLiveData
    open val result: MutableLiveData<Resource<R>> get() = resultLiveData


}
