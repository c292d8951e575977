/*
 * Gives Gson the Map<String, Any> type for reading the precaching flag.
 */
package app.remoteconfig

import com.google.gson.reflect.TypeToken

class PrecachingTypeToken : TypeToken<Map<String, Any>>()
