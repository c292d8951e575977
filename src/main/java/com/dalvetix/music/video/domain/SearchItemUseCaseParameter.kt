/*
 * A search keyword with a result count that defaults to 50 when it is omitted.
 */
package com.dalvetix.music.video.domain

data class SearchItemUseCaseParameter(val keyword: String, val count: Int = 50)
