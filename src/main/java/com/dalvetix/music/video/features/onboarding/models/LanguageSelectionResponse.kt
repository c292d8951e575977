package com.dalvetix.music.video.features.onboarding.models

import com.dalvetix.data.content.model.Item
import com.google.gson.JsonObject

/**
 * Reply of v4/user/onboarding/lang: the preference choices to show next and the layout parameters.
 */
data class LanguageSelectionResponse(val items: List<Item>?, val layoutParams: JsonObject?)
