/*
 * Subclasses Gson's TypeToken so that its type property yields the Item type.
 */
package com.dalvetix.data.shared.di

import com.google.gson.reflect.TypeToken
import com.dalvetix.data.content.model.Item

internal class ItemTypeToken : TypeToken<Item>()
