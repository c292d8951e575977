/*
 * Pairs a section name with an array of setting strings, giving the class value equality over the
 * array's contents.
 */
package com.dalvetix.music.video.settings

data class SectionData(val name: String, val settingsArray: Array<String>) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SectionData

        if (name != other.name) return false
        if (!settingsArray.contentEquals(other.settingsArray)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode so that instances equal under equals also produce the same hash.
        return name.hashCode() * 31 + settingsArray.contentHashCode()
    }
}
