/*
 * Gson adapter that converts Items to and from JSON objects. deserialize copies known keys into
 * Item fields and rebuilds the children under "items" through the context, so nested Items use
 * this adapter too. It also stores every other key as meta. serialize starts from that meta and
 * writes the fields over it, so keys the Item has no field for survive a round trip.
 */
package com.dalvetix.data.content.utils

import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Item JSON: the table's columns go to the Item's fields, `items` to its children, and the whole
 * object except `items` is kept as the Item's meta, where the other values are read from.
 */
class ItemSerializer : JsonSerializer<Item>, JsonDeserializer<Item> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): Item? {
        if (json == null || !json.isJsonObject) return null
        val obj = json.asJsonObject
        val item = Item()
        item.id = obj.string("id")
        item.title = obj.string("title")
        // Input that only has "lang" fills itemContentLang, and serialize then writes it under
        // "itemContentLang".
        item.itemContentLang = obj.string("itemContentLang") ?: obj.string("lang")
        item.offset = obj.int("offset")
        item.count = obj.int("count")
        item.total = obj.int("total")
        // A missing or null "type" leaves type null instead of calling parse.
        item.type = obj.string("type")?.let { ItemType.parse(it) }
        item.keywords = obj.string("keywords")
        item.smallImage = obj.string("smallImage")
        item.videoImageUrl = obj.string("videoImageUrl")
        item.subtitle = obj.string("subtitle")
        item.ostreamingUrl = obj.string("ostreamingUrl")
        val children = obj.get("items")
        if (children != null && children.isJsonArray) {
            // Children that come back null are dropped, so a non-object entry in "items" shortens
            // the list instead of adding a null.
            item.items = children.asJsonArray.mapNotNullTo(ArrayList()) {
                context.deserialize<Item>(it, Item::class.java)
            }
        }
        // Works on a copy so removing "items" leaves the parsed input untouched; meta is then
        // converted to an org.json object through its string form.
        val meta = obj.deepCopy()
        meta.remove("items")
        item.meta = JSONObject(meta.toString())
        return item
    }

    override fun serialize(src: Item?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        if (src == null) return JsonNull.INSTANCE
        // Parsing meta into a fresh object keeps writes to obj out of src.meta.
        val obj = if (src.meta != null) JsonParser.parseString(src.meta.toString()).asJsonObject else JsonObject()
        // Gson stores a null value as JsonNull, so a null field overwrites the value meta held for
        // that key.
        obj.addProperty("id", src.id)
        obj.addProperty("title", src.title)
        obj.addProperty("itemContentLang", src.itemContentLang)
        obj.addProperty("offset", src.offset)
        obj.addProperty("count", src.count)
        obj.addProperty("total", src.total)
        obj.addProperty("type", src.type?.type)
        obj.addProperty("keywords", src.keywords)
        obj.addProperty("smallImage", src.smallImage)
        obj.addProperty("videoImageUrl", src.videoImageUrl)
        obj.addProperty("subtitle", src.subtitle)
        obj.addProperty("ostreamingUrl", src.ostreamingUrl)
        // With null items no "items" key is written; an empty list writes an empty array.
        src.items?.let { children ->
            obj.add("items", JsonArray().apply { children.forEach { add(context.serialize(it, Item::class.java)) } })
        }
        return obj
    }

    private fun JsonObject.string(key: String): String? {
        val e = get(key)
        // A missing key and an explicit JSON null both give null.
        return if (e == null || e.isJsonNull) null else e.asString
    }

    private fun JsonObject.int(key: String): Int {
        val e = get(key)
        // A missing or null number reads as 0, so an absent "count" cannot be told from a count of
        // 0.
        return if (e == null || e.isJsonNull) 0 else e.asInt
    }
}
