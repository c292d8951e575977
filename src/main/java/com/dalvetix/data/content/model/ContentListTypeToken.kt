/*
 * Gson type token capturing a nullable list of untyped, nullable elements.
 */
package com.dalvetix.data.content.model

import com.google.gson.reflect.TypeToken

class ContentListTypeToken internal constructor() : TypeToken<List<Any?>?>()
