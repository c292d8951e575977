package com.dalvetix.music.video.util

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * All timing state lives in the companion object and is shared by every instance. Constructing a
 * new timer overwrites the duration and interval of one already running, so only one timer can run
 * at a time.
 */
abstract class PreciseCountDownTimer(millisInFuture: Long, countDownInterval: Long) {
    init {
        Companion.millisInFuture = millisInFuture
        Companion.countDownInterval = countDownInterval
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    val handler: Handler
        get() = MyHandler(this)

    @Synchronized
    fun cancel() {
        // Pending ticks check the shared cancelled flag and stop.
        cancelled = true
        handler.removeMessages(MSG)
    }

    @Synchronized
    fun start(): PreciseCountDownTimer {
        cancelled = false
        // A non-positive duration calls onFinish synchronously inside start, with no tick.
        if (millisInFuture <= 0) {
            onFinish()
            return this
        }
        // elapsedRealtime is monotonic, so wall-clock changes do not shift the finish time.
        finishTime = SystemClock.elapsedRealtime() + millisInFuture
        handler.sendMessage(handler.obtainMessage(MSG))
        return this
    }

    class MyHandler(preciseCountDownTimer: PreciseCountDownTimer) : Handler() {
        private val timerRef: WeakReference<PreciseCountDownTimer?> =
            WeakReference<PreciseCountDownTimer?>(preciseCountDownTimer)

        override fun handleMessage(msg: Message) {
            synchronized(this) {
                if (cancelled) {
                    return
                }
                val millisLeft: Long = finishTime - SystemClock.elapsedRealtime()
                if (millisLeft <= 0) {
                    timerRef.get()?.onFinish()
                } else {
                    val lastTickStart: Long = SystemClock.elapsedRealtime()
                    timerRef.get()?.onTick(millisLeft)

                    // take into account user's onTick taking time to execute
                    var delay: Long = lastTickStart + countDownInterval - SystemClock.elapsedRealtime()

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval
                    sendMessageDelayed(obtainMessage(MSG), delay)
                }
            }
        }

    }

    companion object {
        private const val MSG = 1
        private var millisInFuture: Long = 0
        private var countDownInterval: Long = 0
        private var finishTime: Long = 0
        private var cancelled: Boolean = false
    }
}
