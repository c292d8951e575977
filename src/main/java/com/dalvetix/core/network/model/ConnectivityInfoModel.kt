/*
 * Holds whether the device is connected and its measured connection quality.
 */
package com.dalvetix.core.network.model

import com.facebook.network.connectionclass.ConnectionQuality

data class ConnectivityInfoModel(val isConnected: Boolean, val networkQuality: ConnectionQuality)
