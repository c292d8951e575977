/*
 * Names the pages whose layouts LayoutResource persists, each with a lowercase string id.
 */
package com.dalvetix.music.video.features.home.data

enum class PageType(val id: String) {
    HOME("home"), TRENDING("trending")
}
