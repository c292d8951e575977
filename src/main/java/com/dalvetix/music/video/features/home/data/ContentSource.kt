/*
 * Lists content sources, each carrying a string value equal to its constant name.
 */
package com.dalvetix.music.video.features.home.data

enum class ContentSource(val value: String) {
    LOCAL("LOCAL"), CONTENT("CONTENT"),
    RECO("RECO"), NONE("NONE");
}
