package com.dalvetix.music.video.analytics.tracking.model

// The holders' action icon type is the FeedAction enum (PLAY, DOWNLOAD).
typealias ActionIconType = FeedAction
