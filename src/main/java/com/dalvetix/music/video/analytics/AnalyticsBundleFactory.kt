/*
 * Builds Android Bundles of analytics keys for screens, taps and rows. buildScreenBundle does the
 * work: it always writes screen_id and adds each optional key only when a value is given.
 * buildAnalyticsBundle maps onto it, storing relatedId under package_id and sourceName as
 * rail_title.
 */
package com.dalvetix.music.video.analytics

import android.os.Bundle
import com.dalvetix.core.util.StringChecks

object AnalyticsBundleFactory {

    /**
     * Null optional values are left out, not stored as null, so a missing key means no value was
     * given.
     */
    fun buildScreenBundle(
        screenName: String,
        row: Int? = null,
        column: Int? = null,
        packageId: String?,
        moduleId: String? = null,
        id: String? = null,
        railTitle: String? = null
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("screen_id", screenName.toLowerCase())
        packageId?.let {
            bundle.putString("package_id", it)
        }
        row?.let {
            bundle.putInt("row", it)
        }
        column?.let {
            bundle.putInt("column", it)
        }
        moduleId?.let {
            bundle.putString("module_id", it)
        }
        id?.let { bundle.putString("id", it) }
        // rail_title is filtered through StringChecks.isNonEmpty, while the other optional keys
        // only need a non-null value.
        if (StringChecks.isNonEmpty(railTitle))
            bundle.putString("rail_title", railTitle)
        return bundle
    }

    /** The bundle of a tap on a row's item: its source screen, row, column, related item id and rail title. */
    fun buildAnalyticsBundle(source: String, row: Int?, column: Int?, relatedId: String?, sourceName: String? = null): Bundle =
        buildScreenBundle(source, row, column, relatedId, railTitle = sourceName)

    /**
     * Returns an empty Bundle when row is null.
     */
    fun buildRowBundle(
        row: Int?
    ): Bundle {
        val bundle = Bundle()
        row?.let {
            bundle.putInt("row", it)
        }
        return bundle
    }


}
