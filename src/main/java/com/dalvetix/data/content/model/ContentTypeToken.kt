/*
 * Gson type token capturing the generic type Any for deserialization.
 */
package com.dalvetix.data.content.model

import com.google.gson.reflect.TypeToken

class ContentTypeToken internal constructor() : TypeToken<Any>()
