/*
 * Runs a background-priority worker thread that takes PriorityTask items from a shared
 * BlockingQueue one at a time and calls execute() and then removeFromQueue() on each. An exception
 * from either call is logged and swallowed, so one failing task does not end the loop. The thread
 * count given at construction only goes into the thread's name.
 */
package app.download.queue

import android.os.Process.THREAD_PRIORITY_BACKGROUND
import android.os.Process.setThreadPriority
import timber.log.Timber as Logger
import java.util.concurrent.BlockingQueue

class TaskDispatcher(private val queue: BlockingQueue<PriorityTask>, threadCount: Int) :
    Thread("TASK-DISPATCHER #$threadCount") {
    private var stopped = false
    override fun run() {
        setThreadPriority(THREAD_PRIORITY_BACKGROUND)
        while (!stopped) {
            var runnable: PriorityTask
            try {
                // take() blocks until a task arrives; an interrupt while waiting goes back to the
                // loop condition instead of ending the thread.
                runnable = queue.take()
            } catch (interruptedException: InterruptedException) {
                // No op
                continue
            }
            try {
                runnable.execute()
            } catch (e: Exception) {
                Logger.tag("TaskDispatcher").d("Something terrible happened in execute()$e")
            }
            try {
                runnable.removeFromQueue()
            } catch (e: Exception) {
                Logger.tag("TaskDispatcher").d("Something terrible happened in finish()$e")
            }
        }
        Logger.d("Thread finished")
    }

}
