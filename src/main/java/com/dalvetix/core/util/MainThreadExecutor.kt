/*
 * A Scheduler that runs every task on the Android main thread. runOnMain runs the task right away
 * when called on the main thread and otherwise posts it.
 */
package com.dalvetix.core.util

import android.os.Handler
import android.os.Looper

object MainThreadExecutor : Scheduler {

    private val handler:Handler = Handler(Looper.getMainLooper())

    override fun runOnMain(task:()-> Unit){
        when{
            isOnMainThread()->{
                task()
            }
            else->{
                handler.post(TaskRunnable (task))
            }
        }
    }

    /**
     * This does not move work off the main thread; it behaves exactly like runOnMain.
     */
    override fun runAsync(task: () -> Unit) {
        runOnMain(task)
    }

    override fun runDelayed(delay: Long, task: () -> Unit) {
        // The task is always queued, even on the main thread, and the delay is in milliseconds.
        handler.postDelayed(TaskRunnable (task), delay)
    }

    private fun isOnMainThread(): Boolean {
        return Looper.getMainLooper().thread === Thread.currentThread()
    }
}
