/*
 * Exposes a LiveData of Resource values through a MediatorLiveData that forwards through
 * DistinctChangeObserver.
 */
package com.dalvetix.core.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.Resource

fun <T> LiveData<Resource<T>>.wrapAsMediator(): LiveData<Resource<T>> {
    return MediatorLiveData<Resource<T>>().also {
        // The mediator observes this source only while it has active observers of its own.
        it.addSource(this, DistinctChangeObserver(it))
    }
}
