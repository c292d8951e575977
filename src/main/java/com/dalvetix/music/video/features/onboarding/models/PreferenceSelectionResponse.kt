package com.dalvetix.music.video.features.onboarding.models

import com.google.gson.JsonObject

/**
 * Reply of v4/user/onboarding/content.
 */
data class PreferenceSelectionResponse(val layoutParams: JsonObject?)
