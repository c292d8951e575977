package app.player.model

import android.os.Handler

/**
 * A heartbeat on the handler's thread: while running, it calls its listeners every INTERVAL_MS.
 * release stops it and lets the next getInstance build a new one.
 */
class Beat private constructor(private val handler: Handler) {

    private val listeners = LinkedHashSet<BeatListener>()
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            for (listener in listeners) listener.onBeat()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun isRunning() = running

    fun start() {
        if (running) return
        running = true
        handler.post(tick)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun release() {
        stop()
        synchronized(Beat::class.java) {
            if (instance === this) instance = null
        }
    }

    fun addListener(listener: BeatListener) {
        listeners.add(listener)
    }

    companion object {
        const val INTERVAL_MS = 500L
        private var instance: Beat? = null

        @Synchronized
        fun getInstance(handler: Handler): Beat = instance ?: Beat(handler).also { instance = it }
    }
}
