/*
 * Wraps a MediatorLiveData so that it only receives Resource values that differ from the last one
 * it was given. The first value always passes through. Later values are skipped when both status
 * and data are equal to the previous value, with data compared by equals.
 */
package com.dalvetix.core.util

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import app.core.Resource

class DistinctChangeObserver<T> internal constructor(private val liveData: MediatorLiveData<Resource<T>>) : Observer<Resource<T>> {
    private var lastValue: Resource<T>? = null
    private var initialized = false

    override fun onChanged(t: Resource<T>?) {
        if (!initialized) {
            initialized = true
            lastValue = t
            liveData.setValue(lastValue)
        } else {
            // skip a value whose status and data match the last dispatched one
            if ((t != null || lastValue == null) && t?.status == lastValue?.status && t?.data == lastValue?.data) {
                return
            }
            lastValue = t
            liveData.setValue(lastValue)
        }
    }

}
