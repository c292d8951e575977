package com.dalvetix.music.video.features.onboarding.models

/**
 * One chosen preference; type is the ItemType name.
 */
data class SelectedPreferences(val id: String, val type: String)
