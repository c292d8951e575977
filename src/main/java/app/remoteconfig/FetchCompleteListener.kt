/*
 * Handles the end of each Remote Config fetch: a success activates the fetched values, marks the
 * config fetched and stops connectivity monitoring, while a failure clears both flags so the next
 * online event retries.
 */
package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.log.Logger

internal class FetchCompleteListener<TResult>
    : OnCompleteListener<Void?> {

    override fun onComplete(task: Task<Void?>) {
        if (task.isSuccessful) {
            FirebaseRemoteConfig.getInstance().activateFetched()
            RemoteConfigManager.configFetched = true
            RemoteConfigManager.fetchInProgress = false
            RemoteConfigManager.connectivityMonitor.stopMonitoring()
        } else {
            RemoteConfigManager.configFetched = false
            RemoteConfigManager.fetchInProgress = false
            Logger.error("Firebase Remote Config fetch failed")
        }
    }

    companion object {
        /**
         * A single stateless listener is shared by every fetch.
         */
        val instance = FetchCompleteListener<Any>()
    }
}
