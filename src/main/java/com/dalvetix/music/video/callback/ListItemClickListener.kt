/*
 * Joins item-click and overflow-click callbacks into one listener type for list rows.
 */
package com.dalvetix.music.video.callback

interface ListItemClickListener : ItemClickListener, OverflowClickListener
