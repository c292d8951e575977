package com.dalvetix.data.content.model

/**
 * One recently played song: its id and when it was played. Entries are equal when their ids are.
 */
class RplItem(id: String?, val timestamp: Long, val label: String?, val type: String?) {
    val id: String = id ?: ""
    var isDeleted: Boolean = false

    override fun equals(other: Any?): Boolean = other is RplItem && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "RplItem(id=$id, timestamp=$timestamp, isDeleted=$isDeleted)"
}
