/*
 * Selects which extra rows, a header, a footer or both, surround a list's data rows.
 */
package com.dalvetix.music.video.modules.search

enum class ListStyle {
    NONE, HEADER, FOOTER, HEADER_AND_FOOTER
}
