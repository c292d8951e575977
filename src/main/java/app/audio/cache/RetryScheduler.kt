/*
 * Schedules one delayed check, 4000 ms after start, that asks the attached RetryListener whether
 * its task has completed, and calls onTaskFailed if it has not. Attempts are counted per task
 * identifier, compared case-insensitively, so a repeated start for the same task only reposts once
 * before resetting. The Handler is created without a Looper argument, so the scheduler must be
 * constructed on a thread that has one.
 */
package app.audio.cache

import android.os.Handler
import app.log.Logger

class RetryScheduler {

    private var listener: RetryListener? = null
    private var runnable: Runnable = RetryTask(this)
    private val handler = Handler()
    private var taskIdentifier: String? = null
    private var retryCount = 0
    private var timeout: Long = 4000

    /**
     * Runs on the handler's thread, and with no listener attached it does nothing.
     */
    private fun checkTask() {
        listener?.run {
            val isCompleted = isTaskCompleted()
            if (!isCompleted) {
                this.onTaskFailed()
                Logger.debug("task not completed")
            } else {
                cancelPending()
                Logger.debug("task completed")
            }
        }
    }

    fun clearListener() {
        listener = null
    }

    fun cancelPending() {
        handler.removeCallbacks(runnable)
    }

    fun setRetryerListener(retryerListener: RetryListener) {
        this.listener = retryerListener
    }

    fun start(identifier: String?) {
        // Example: start("a") posts with a count of 1, and a second start("a") resets to 0 and
        // cancels instead of posting. A third start("a") posts again. A null identifier matches a
        // stored null.
        if (identifier.equals(taskIdentifier, true)) {
            if (retryCount < 1) {
                //start retrying
            } else {
                retryCount = 0
                cancelPending()
                return
            }
        } else {
            // new retry task
            retryCount = 0
            this.taskIdentifier = identifier
        }
        retryCount++
        handler.postDelayed(runnable, timeout)
    }

    fun isListenerAttached(): Boolean {
        return listener != null
    }

    interface RetryListener {
        fun onTaskFailed()
        fun isTaskCompleted(): Boolean
    }

    private class RetryTask(private val retryScheduler: RetryScheduler) : Runnable {

        override fun run() {
            retryScheduler.checkTask()
        }
    }

}
