package com.dalvetix.core.network.model

import b.b.a.a.d_2

/**
 * Data class, so equality and copies cover both connection state and quality.
 */
data class ConnectivityInfoModel(val isConnected: Boolean, val networkQuality: d_2)
