/*
 * Gson fills this model of a user content entry from JSON. Its setters are private, so its fields
 * are set only through Gson reflection. Value equality, hashing and toString all cover the same
 * six fields, so two entries parsed from identical JSON compare equal.
 */
package com.dalvetix.data.content.model

import com.google.gson.annotations.SerializedName

class UserContent {
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("subtype")
    private var subtype: String? = null

    /**
     * Per-item state entries; list equality compares them element by element through
     * UserStateItem.equals.
     */
    @SerializedName("contentIds")
    var contentIds: List<UserStateItem>? = null
        private set

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("smallImage")
    private var smallImage: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is UserContent) return false
        val that = o
        // All six fields must match, including the private ones that have no getter.
        return id == that.id && subtype == that.subtype && contentIds == that.contentIds && title == that.title && type == that.type && smallImage == that.smallImage
    }

    override fun hashCode(): Int {
        // Same fields as equals, combined with the multiplier 31, with a null counting as 0, so
        // equal objects always hash equally.
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + (if (subtype != null) subtype.hashCode() else 0)
        result = 31 * result + (if (contentIds != null) contentIds.hashCode() else 0)
        result = 31 * result + (if (title != null) title.hashCode() else 0)
        result = 31 * result + (if (type != null) type.hashCode() else 0)
        result = 31 * result + (if (smallImage != null) smallImage.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return ("UserContent(id=" + id + ", subtype=" + subtype + ", contentIds=" + contentIds + ", title=" + title + ", type="
            + type + ", smallImage=" + smallImage + ")")
    }
}
