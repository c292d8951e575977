/*
 * Request body pairing one type string with a list of ids.
 */
package com.dalvetix.data.content.model

class SongListRequestBody(val type: String, val ids: List<String>)
