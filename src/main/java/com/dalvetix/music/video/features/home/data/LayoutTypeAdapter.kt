/*
 * Maps LayoutType to lowercase JSON strings and back, using Locale.ROOT so that case mapping
 * ignores the device locale.
 */
package com.dalvetix.music.video.features.home.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Locale

class LayoutTypeAdapter : TypeAdapter<LayoutType>() {
    override fun write(out: JsonWriter?, value: LayoutType?) {
        out?.value(value?.name?.toLowerCase(Locale.ROOT))
    }

    override fun read(reader: JsonReader?): LayoutType {
        val layoutTypeText = reader?.nextString()?.toUpperCase(Locale.ROOT)
        // Input such as "grid_1_2" becomes GRID_1_2. An unknown name makes valueOf throw
        // IllegalArgumentException.
        return LayoutType.valueOf(layoutTypeText ?: throw NullPointerException())
    }
}
