/*
 * Captures the generic type Item so Gson adapters can be registered for it.
 */
package com.dalvetix.music.video.di.factories

import com.google.gson.reflect.TypeToken
import com.dalvetix.data.content.model.Item

class ItemTypeToken: TypeToken<Item>()
