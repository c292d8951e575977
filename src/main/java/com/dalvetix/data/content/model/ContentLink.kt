/*
 * Holds one link from a parent id to a child id, with an optional label and a timestamp.
 */
package com.dalvetix.data.content.model

class ContentLink(parentId: String, childId: String, label: String?, timestamp: Long) {
    val parentId: String?
    val childId: String?
    val label: String?
    val timestamp: Long

    init {
        this.parentId = parentId
        this.childId = childId
        this.label = label
        this.timestamp = timestamp
    }
}
