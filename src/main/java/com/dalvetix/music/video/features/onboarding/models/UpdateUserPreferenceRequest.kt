package com.dalvetix.music.video.features.onboarding.models

/**
 * Body of v4/user/onboarding/content.
 */
data class UpdateUserPreferenceRequest(
    val selectedPreferences: List<SelectedPreferences>,
    val circleId: String?,
    val operatorId: String?
)
