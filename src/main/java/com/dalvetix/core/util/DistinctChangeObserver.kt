package com.dalvetix.core.util

import androidx.lifecycle.Observer
import androidx.lifecycle.v
import app.core.Resource

class DistinctChangeObserver internal constructor(private val liveData: v<Resource>) : Observer<Resource> {
    private var lastValue: Resource? = null
    private var initialized = false

    override fun onChanged(t: Resource?) {
        // The first value is always forwarded, even when it is null.
        if (!initialized) {
            initialized = true
            lastValue = t
            liveData.a(lastValue)
        } else {
            // skip a value whose status and data match the last dispatched one
            if ((t != null || lastValue == null) && t?.status == lastValue?.status && t?.data == lastValue?.data) {
                return
            }
            lastValue = t
            liveData.a(lastValue)
        }
    }

}
