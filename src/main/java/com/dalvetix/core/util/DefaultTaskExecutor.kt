package com.dalvetix.core.util

/**
 * All calls except runOnMainImmediate go to PooledTaskExecutor and share its CPU-sized pool.
 */
object DefaultTaskExecutor : Scheduler{

    private var delegate:Scheduler = PooledTaskExecutor

    override fun runOnMain(task: () -> Unit) {
        delegate.runOnMain(task)
    }

    // Runs the task on a new thread
    override fun runOnMainImmediate(task: () -> Unit) {
        Thread(TaskRunnable(task)).start()
    }

    override fun runAsync(task: () -> Unit) {
        delegate.runAsync(task)
    }

    override fun runDelayed(delay: Long, task: () -> Unit) {
        delegate.runDelayed(delay,task)
    }
}
