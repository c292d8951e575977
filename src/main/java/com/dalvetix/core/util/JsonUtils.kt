/*
 * Converts org.json trees into plain Kotlin collections and adds small null-or-empty collection
 * checks. toList and toMap call each other, so nested arrays become lists and nested objects
 * become maps at any depth, while other values, including JSONObject.NULL, are kept as they are.
 * JsonUtils exposes three of the top-level functions as @JvmStatic members.
 */
package com.dalvetix.core.util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun toList(array: JSONArray): List<Any?> {
    val list: MutableList<Any?> = mutableListOf()
    for (i in 0 until array.length()) {
        var value = array[i]
        if (value is JSONArray) {
            value = toList(value)
        } else if (value is JSONObject) {
            value = toMap(value)
        }
        list.add(value)
    }
    return list
}

@Throws(JSONException::class)
fun toMap(json: JSONObject): Map<String, Any?> {
    // A HashMap is used, so key order from the JSON object is not preserved.
    val map: MutableMap<String, Any?> = HashMap()
    val keysItr = json.keys()
    while (keysItr.hasNext()) {
        val key = keysItr.next()
        var value = json[key]
        if (value is JSONArray) {
            value = toList(value)
        } else if (value is JSONObject) {
            value = toMap(value)
        }
        map[key] = value
    }
    return map
}

@Throws(JSONException::class)
fun toMapOrEmpty(json: JSONObject): Map<String, Any?> {
    val map: MutableMap<String, Any?> = HashMap()
    if (json != JSONObject.NULL)  {
        return toMap(json)
    }
    return map
}

fun <E> isNullOrEmpty(collection: Collection<E>?): Boolean {
    return collection == null || collection.isEmpty()
}

fun <E> isNotEmpty(collection: Collection<E>?): Boolean {
    return collection != null && !collection.isEmpty()
}

/**
 * Despite its name, returns true only for a non-null, non-empty collection, the same as
 * isNotEmpty.
 */
fun <E> Collection<E>?.isNotNullAndEmpty(): Boolean = isNotEmpty(this)

// Shallow copy of the top-level keys of this object
fun JSONObject.copyJson(): JSONObject {
    // Nested objects and arrays are the same instances in both, so changing them through the copy
    // also changes the source.
    val newObj = JSONObject()
    val keys = keys()
    while(keys.hasNext()) {
        val k = keys.next()
        newObj.put(k, opt(k))
    }
    return newObj
}

/** The same helpers, for callers that name the file as a class. */
object JsonUtils {
    @JvmStatic
    fun toMapOrEmpty(json: JSONObject): Map<String, Any?> = com.dalvetix.core.util.toMapOrEmpty(json)

    @JvmStatic
    fun <E> isNullOrEmpty(collection: Collection<E>?): Boolean = com.dalvetix.core.util.isNullOrEmpty(collection)

    @JvmStatic
    fun <E> isNotEmpty(collection: Collection<E>?): Boolean = com.dalvetix.core.util.isNotEmpty(collection)
}
