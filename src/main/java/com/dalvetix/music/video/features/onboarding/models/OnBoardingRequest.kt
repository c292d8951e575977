package com.dalvetix.music.video.features.onboarding.models

/**
 * Body of v4/user/onboarding/lang.
 */
data class OnBoardingRequest(
    val isAirtelUser: Boolean,
    val isSkipped: Boolean,
    val langs: List<String>?,
    val circle: String?,
    val circleId: String?,
    val operatorId: String?
)
