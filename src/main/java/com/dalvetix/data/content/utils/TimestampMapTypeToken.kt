/*
 * Gson type token for the String-to-Long ArrayMap that RateLimiter persists.
 */
package com.dalvetix.data.content.utils

import androidx.collection.ArrayMap
import com.google.gson.reflect.TypeToken

class TimestampMapTypeToken internal constructor() : TypeToken<ArrayMap<String, Long>>()
