/*
 * An immutable pair holding the item to record and its RPL time as a Long.
 */
package com.dalvetix.music.video.domain

import com.dalvetix.data.content.model.Item

data class RplUseCaseParameters(val item: Item, val rplTime: Long)
