package com.dalvetix.core.model

import com.google.gson.JsonObject

/**
 * The user config: content languages, display languages, profile and the layout parameters.
 */
class Config {
    var langs: MutableList<Lang>? = null
    var appLangs: MutableList<Lang>? = null
    var profile: Profile? = null
    var layoutParams: JsonObject? = null
}
