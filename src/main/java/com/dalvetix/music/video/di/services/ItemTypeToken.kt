/*
 * Subclassing keeps Item as the type argument that SearchRepository.createGson registers
 * ItemSerializer under.
 */
package com.dalvetix.music.video.di.services

import com.google.gson.reflect.TypeToken
import com.dalvetix.data.content.model.Item

class ItemTypeToken: TypeToken<Item>(){

}
