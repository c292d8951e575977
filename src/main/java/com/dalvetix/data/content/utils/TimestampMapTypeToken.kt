package com.dalvetix.data.content.utils

import a.d.b_2
import com.google.gson.reflect.TypeToken

/**
 * Carries the map's generic key and value types so Gson can rebuild stored timestamps.
 */
class TimestampMapTypeToken internal constructor() : TypeToken<b_2<String, Long>>()
