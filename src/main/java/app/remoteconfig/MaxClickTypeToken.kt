/*
 * Gives Gson the Map<String, Any> type for switch_config's max_click.
 */
package app.remoteconfig

import com.google.gson.reflect.TypeToken

class MaxClickTypeToken : TypeToken<Map<String, Any>>()
