/*
 * Immutable help entry pairing a numeric id with its displayed title.
 */
package com.dalvetix.music.video.features.helpSupport.model

data class HelpSupportItemModel(val id: Int, val title: String)
