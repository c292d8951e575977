/*
 * Wraps the list of layouts parsed from a response's "rails" key, with equality by list content.
 */
package com.dalvetix.music.video.features.home.data

import com.google.gson.annotations.SerializedName

class LayoutWrapperModel {
    @SerializedName(value = "rails")
    var layoutList: List<Layout>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutWrapperModel) return false
        return layoutList == other.layoutList
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, so two models with null lists are equal and hash alike.
        return layoutList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LayoutWrapperModel(layoutList=$layoutList)"
    }

}
