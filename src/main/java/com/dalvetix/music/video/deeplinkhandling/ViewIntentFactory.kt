/*
 * Builds a VIEW intent for a URL string. When the package manager reports a matching default
 * handler, it pins the intent to the first such activity. Null or empty input yields null.
 */
package com.dalvetix.music.video.deeplinkhandling

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

object ViewIntentFactory {
    fun createViewIntent(context: Context, str: String?): Intent? {
        if (str == null || str.isEmpty()) {
            return null
        }
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(str)
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY
        val queryIntentActivities: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(intent, 65536)
        // Target the first activity that can handle the link
        if (queryIntentActivities.isNotEmpty()) {
            intent.setClassName(
                queryIntentActivities[0].activityInfo.packageName,
                queryIntentActivities[0].activityInfo.name
            )
        }
        // With no matching activity, the intent is still returned, but without an explicit
        // component.
        return intent
    }
}
