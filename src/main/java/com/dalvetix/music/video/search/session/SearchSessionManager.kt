/*
 * Tracks a search session through a lazily created shared instance. start marks the session alive
 * and creates a random session id, and stop clears it. getSessionId returns null while stopped and
 * replaces the id once it is older than 30 minutes. The tid falls back to a fixed default on stop
 * or reset.
 */
package com.dalvetix.music.video.search.session

import app.core.SynchronizedLazy
import java.util.UUID
import timber.log.Timber

class SearchSessionManager : SearchSession {
    // default tid, used until one is set
    private var tid = "10fd7597-test-test-test-5c7bc4960d8f"
    private var alive = false
    private var sessionId: String? = null
    private var sessionGenerationTime: Long = 0

    private fun generateSessionId() {
        Timber.d("Generating session id")
        sessionId =UUID.randomUUID().toString()
        sessionGenerationTime = System.currentTimeMillis()
    }

    private val isSessionExpired: Boolean
        private get() {
            val interval: Long = System.currentTimeMillis() - sessionGenerationTime
            // 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
            return interval > 1000 * 60 * 30
        }

    override fun setTid(tid: String?) {
        // Any setTid call, even with null, restarts the expiry clock without changing the session
        // id.
        sessionGenerationTime = System.currentTimeMillis()
        if (tid != null) {
            this.tid = tid
        }
    }

    override fun getTid(): String? {
        return tid
    }

    override fun getSessionId(): String? {
        if (!alive) {
            return null
        }
        if (isSessionExpired) {
            Timber.d("Refreshing session id")
            generateSessionId()
        }
        return sessionId
    }

    override fun start() {
        alive = true
        // A repeated start keeps the existing id, so starting again without stop does not begin a
        // new session.
        if (sessionId == null) {
            generateSessionId()
        } else {
            Timber.d("Search Session already created")
        }
    }

    override fun stop() {
        alive = false
        sessionId = null
        tid = "10fd7597-test-test-test-5c7bc4960d8f"
    }

    override fun resetTid() {
        tid = "10fd7597-test-test-test-5c7bc4960d8f"
    }

    companion object : SynchronizedLazy<SearchSession>(::SearchSessionManager)
}
