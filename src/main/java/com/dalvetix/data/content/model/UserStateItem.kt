/*
 * Gson fills this model of one item's state from JSON, covering its id, state text, update time,
 * type and two flags. equals, hashCode and toString cover all six fields, so UserContent can
 * compare whole lists of these items.
 */
package com.dalvetix.data.content.model

import com.google.gson.annotations.SerializedName

class UserStateItem {
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("contentState")
    var contentState: String? = null
        private set

    @SerializedName("updatedOn")
    var updatedOn: Long? = null
        private set

    /**
     * No getter reads this flag, yet it still takes part in equality and hashing.
     */
    @SerializedName("clickToDownload")
    private var clickToDownload = false

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("isCurated")
    var isCurated = false
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is UserStateItem) return false
        val that = o
        // Both flags and all four nullable fields must match for two items to be equal.
        return clickToDownload == that.clickToDownload && isCurated == that.isCurated && id == that.id && contentState == that.contentState && updatedOn == that.updatedOn && type == that.type
    }

    override fun hashCode(): Int {
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + if (contentState != null) contentState.hashCode() else 0
        result = 31 * result + if (updatedOn != null) updatedOn.hashCode() else 0
        // Booleans add 1 or 0 and nulls add 0, which keeps the hash consistent with equals.
        result = 31 * result + if (clickToDownload) 1 else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        result = 31 * result + if (isCurated) 1 else 0
        return result
    }

    override fun toString(): String {
        return ("UserStateItem(id=" + id + ", contentState=" + contentState + ", updatedOn=" + updatedOn + ", clickToDownload="
            + clickToDownload + ", type=" + type + ", isCurated=" + isCurated + ")")
    }
}
