/*
 * Holds the default cookie max age, read once from remote config.
 */
@file:JvmName("CookieConfig")

package com.jalvolia.wynkplayer.cookiestore

import app.remoteconfig.RemoteConfigManager

private var defaultMaxAge: Long = RemoteConfigManager.cookieExpiryTime

fun getDefaultMaxAge() = defaultMaxAge
