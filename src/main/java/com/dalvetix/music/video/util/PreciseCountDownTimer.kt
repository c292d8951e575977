/*
 * Counts down to a finish time on SystemClock.elapsedRealtime, calling onTick at steady intervals
 * and onFinish once at the end. start stores the finish time and posts one message. Each handled
 * message then either finishes or ticks and schedules the next, subtracting the time onTick took.
 * cancel and the handler share the cancelled flag under the timer's monitor.
 */
package com.dalvetix.music.video.util

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * Each timer keeps its own timing state and one handler, so cancel() stops its pending ticks.
 */
abstract class PreciseCountDownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {
    private var finishTime: Long = 0
    private var cancelled: Boolean = false

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the timer, so
     * ticks and the timed onFinish run there.
     */
    val handler: Handler = MyHandler(this)

    @Synchronized
    fun cancel() {
        cancelled = true
        handler.removeMessages(MSG)
    }

    @Synchronized
    fun start(): PreciseCountDownTimer {
        cancelled = false
        // A zero or negative duration calls onFinish at once, on the caller's thread, with no
        // tick.
        if (millisInFuture <= 0) {
            onFinish()
            return this
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture
        handler.sendMessage(handler.obtainMessage(MSG))
        return this
    }

    class MyHandler(preciseCountDownTimer: PreciseCountDownTimer) : Handler() {
        private val timerRef: WeakReference<PreciseCountDownTimer?> =
            WeakReference<PreciseCountDownTimer?>(preciseCountDownTimer)

        override fun handleMessage(msg: Message) {
            val timer = timerRef.get() ?: return
            synchronized(timer) {
                if (timer.cancelled) {
                    return
                }
                val millisLeft: Long = timer.finishTime - SystemClock.elapsedRealtime()
                if (millisLeft <= 0) {
                    timerRef.get()?.onFinish()
                } else {
                    val lastTickStart: Long = SystemClock.elapsedRealtime()
                    timerRef.get()?.onTick(millisLeft)

                    // take into account user's onTick taking time to execute
                    var delay: Long = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime()

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += timer.countDownInterval
                    // Example: with a 1000 ms interval and an onTick that took 2500 ms, delay
                    // starts at -1500, becomes -500, then 500, so the next tick stays on the
                    // interval grid.
                    sendMessageDelayed(obtainMessage(MSG), delay)
                }
            }
        }

    }

    companion object {
        private const val MSG = 1
    }
}
