package com.jalvolia.wynkplayer.player.exoplayer

typealias BandwidthMeter = com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
