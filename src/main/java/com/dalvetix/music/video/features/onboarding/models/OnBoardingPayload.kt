/*
 * Carries a language's selected state as a partial-rebind payload for the adapter.
 */
package com.dalvetix.music.video.features.onboarding.models

data class OnBoardingPayload(val isSelected: Boolean)
