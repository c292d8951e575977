/*
 * Timber tree that sends to Crashlytics only error-level log calls that carry a throwable, adding
 * priority, tag and message as custom keys. Every other call is dropped.
 */
package app.log

import android.util.Log
import com.crashlytics.android.Crashlytics
import com.dalvetix.core.util.StringChecks
import timber.log.Timber

class CrashlyticsTree: Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        } else if (priority == Log.ERROR) {
            if (t == null) {
                return;
            }
            // The keys are set before logException so they go with this report.
            Crashlytics.setInt("priority", priority)
            if (StringChecks.isNonEmpty(tag)) {
                Crashlytics.setString("tag", tag!!)
            }
            if (StringChecks.isNonEmpty(message)) {
                Crashlytics.setString("message", message)
            }
            Crashlytics.logException(t)
        }
    }
}
