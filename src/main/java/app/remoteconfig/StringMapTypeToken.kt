package app.remoteconfig

import com.google.gson.reflect.TypeToken

/**
 * Subclassing captures Map<String,String> so Gson keeps the generic type at runtime.
 */
class StringMapTypeToken: TypeToken<Map<String,String>>()
