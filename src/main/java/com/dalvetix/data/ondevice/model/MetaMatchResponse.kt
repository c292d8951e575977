package com.dalvetix.data.ondevice.model

import com.dalvetix.data.content.model.Item

/**
 * Meta-match answer for one on-device id: a [MatchStatus] id and the catalogue song found.
 */
class MetaMatchResponse(val status: Int, val meta: Item)
