package com.dalvetix.music.video.features.onboarding.models

/**
 * Title and subtitle of the onboarding list header.
 */
data class HeaderPayload(val title: String?, val subTitle: String?)
