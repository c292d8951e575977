package com.dalvetix.analytics

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device has a connected network right now.
 */
class NetworkInfo(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable(): Boolean {
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
