package com.dalvetix.music.video.listeners

import android.os.Bundle
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.screen.Screen

interface ItemClickListener {
    val screen: Screen

    fun onItemClick(item: Item, bundle: Bundle?)
}
