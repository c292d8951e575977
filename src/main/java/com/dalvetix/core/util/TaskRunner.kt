/*
 * Runs Scheduler tasks. Immediate and delayed tasks go to MainThreadExecutor, while background
 * tasks go to one single-thread executor, so they run one at a time in the order they were
 * submitted.
 */
package com.dalvetix.core.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TaskRunner : Scheduler {
    private var delegate: Scheduler = MainThreadExecutor

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    override fun runImmediate(task: () -> Unit) {
        delegate.runImmediate(task)
    }

    override fun runOnBackground(task: () -> Unit) {
        executor.execute(task)
    }

    override fun runDelayed(delay: Long, task: () -> Unit) {
        delegate.runDelayed(delay, task)
    }
}
