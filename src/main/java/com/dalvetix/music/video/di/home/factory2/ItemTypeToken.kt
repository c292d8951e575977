/*
 * Gives Gson a Type for Item, so a serializer can be registered for it.
 */
package com.dalvetix.music.video.di.home.factory2

import com.google.gson.reflect.TypeToken
import com.dalvetix.data.content.model.Item

public class ItemTypeToken internal constructor() : TypeToken<Item>()
