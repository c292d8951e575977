package com.dalvetix.core.util

/**
 * All calls go to PooledTaskExecutor.
 */
object DefaultTaskExecutor : Scheduler{

    private var delegate:Scheduler = PooledTaskExecutor

    override fun runOnMain(task: () -> Unit) {
        delegate.runOnMain(task)
    }

    // Runs the task on the main thread
    override fun runOnMainImmediate(task: () -> Unit) {
        delegate.runOnMainImmediate(task)
    }

    override fun runAsync(task: () -> Unit) {
        delegate.runAsync(task)
    }

    override fun runDelayed(delay: Long, task: () -> Unit) {
        delegate.runDelayed(delay,task)
    }
}
