/*
 * Runs background tasks on a fixed pool sized to the processor count. Main-thread and delayed work
 * is passed to MainThreadExecutor. Each async task is wrapped in a TaskRunnable before it is
 * handed to the pool.
 */
package com.dalvetix.core.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object PooledTaskExecutor : Scheduler {

    private var delegate: Scheduler = MainThreadExecutor
    private val executor: ExecutorService = Executors.newFixedThreadPool(NUMBER_OF_THREADS)


    override fun runOnMain(task: () -> Unit) {
        delegate.runOnMain(task)
    }

    override fun runAsync(task: () -> Unit) {
        executor.execute(TaskRunnable(task))
    }

    override fun runDelayed(delay: Long, task: () -> Unit) {
        delegate.runDelayed(delay,task)
    }
}
