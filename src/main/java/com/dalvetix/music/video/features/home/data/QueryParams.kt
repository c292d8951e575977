package com.dalvetix.music.video.features.home.data

import java.net.URLEncoder

/** Layout query parameters for an encoded @QueryMap: each key's values joined by commas, percent-encoded. */
class QueryParams(params: Map<String, List<String>>) : HashMap<String, String>() {
    init {
        params.forEach { (key, values) -> put(key, URLEncoder.encode(values.joinToString(","), "UTF-8")) }
    }
}
