/*
 * Keeps the best auto-suggest entry and a display flag for the latest query, answering both only
 * for that same query. It also sends a delayed analytics event for typed keywords. Each
 * recordAutoSuggestEvent call cancels the pending event and reuses the single runnable, so rapid
 * typing sends only the last keyword after the delay.
 */
package com.dalvetix.music.video.search.session

import android.os.Handler
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.features.search.model.AutoSuggestResult
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.AnalyticsTracker

class AutoSuggestEngine {
    private val handler = Handler()
    private val analyticsEventTask = AutoSuggestAnalyticsEventRunnable()
    private var itemWithHighConfidence: AutoSuggest? = null
    private var query: String? = null
    private var display = false
    private var autoSuggestEventSend = false


    fun getItemWithHighConfidence(query: String?): AutoSuggest? {
        // A different or stale query yields null, so callers never get a suggestion stored for
        // earlier text.
        return if (query == this.query) itemWithHighConfidence else null
    }

    fun getDisplay(query: String): Boolean {
        // Any query other than the stored one reports false.
        return if (query == this.query) display else false
    }

    /**
     * setDisplay does not change the stored query, so the flag applies to whichever query was set
     * last.
     */
    fun setDisplay(display: Boolean) {
        this.display = display
    }

    fun setItemWithHighConfidence(query: String?, result: AutoSuggestResult?) {
        this.query = query
        // An empty or null result updates the query and clears the previous item. Only the
        // first entry of the data is kept.
        if (result != null && JsonUtils.isNotEmpty(result.data)) {
            this.itemWithHighConfidence = result.data?.let { it[0] }
        } else {
            this.itemWithHighConfidence = null
        }

    }

    // The event is sent after a delay unless a newer call cancels it first.
    fun recordAutoSuggestEvent(query: String, screen: Screen) {
        removeAutoSuggestEventCallbacks()
        analyticsEventTask.setKeyword(query)
        analyticsEventTask.setQuery(SearchSessionManager.get().getTid())
        analyticsEventTask.setScreen(screen.value)
        // The runnable fires 2000 ms later on the looper of the thread that built this engine; the
        // session id and tid it sends are read at that moment.
        handler.postDelayed(analyticsEventTask, 2000)
    }

    fun removeAutoSuggestEventCallbacks() {
        handler.removeCallbacks(analyticsEventTask)
    }

    /**
     * A single reusable runnable; each recordAutoSuggestEvent call overwrites its fields before
     * posting it.
     */
    private inner class AutoSuggestAnalyticsEventRunnable : Runnable {
        private var query: String? = null
        private var screenName: String? = null
        private var keyword: String? = null
        private var source: String? = null
        fun setKeyword(keyword: String?) {
            this.keyword = keyword
        }

        fun setScreen(screenName: String?) {
            this.screenName = screenName
        }

        fun setQuery(query: String?) {
            this.query = query
        }

        override fun run() {
            AnalyticsTracker.trackAutoSuggest(
                SearchAnalytics.buildSearchBundle(
                    screenName,
                    SearchSessionManager.get().getSessionId(),
                    keyword,
                    SearchSessionManager.get().getTid(),
                    source
                )
            )
            autoSuggestEventSend = true
        }

    }
}
