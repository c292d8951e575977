/*
 * Converts JSON objects to UTF-8 bytes and back again.
 */
package com.dalvetix.core.db.codec

import java.nio.charset.Charset

import org.json.JSONObject

class JsonCodec {

    fun encode(jsonObject: JSONObject): ByteArray =
        jsonObject.toString().toByteArray(Charset.forName("UTF-8"))

    fun decode(data: ByteArray): JSONObject {
        val stringRepresentation = String(data, Charset.forName("UTF-8"))
        // Throws JSONException when the decoded text is not a JSON object.
        return JSONObject(stringRepresentation)
    }

}
