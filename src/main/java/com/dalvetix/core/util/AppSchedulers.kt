package com.dalvetix.core.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's schedulers: main thread, one disk thread (also the work scheduler's), a network pool
 * and the shared CPU pool.
 */
class AppSchedulers {

    /** Runs on [executor]; delayed tasks wait on the main looper, then go to the executor. */
    private class ExecutorScheduler(private val executor: Executor) : Scheduler {
        override fun runAsync(task: () -> Unit) = executor.execute(TaskRunnable(task))
        override fun runOnMain(task: () -> Unit) = MainThreadExecutor.runOnMain(task)
        override fun runDelayed(delay: Long, task: () -> Unit) =
            MainThreadExecutor.runDelayed(delay) { executor.execute(TaskRunnable(task)) }
    }

    private val diskScheduler: Scheduler = ExecutorScheduler(Executors.newSingleThreadExecutor())
    private val networkScheduler: Scheduler = ExecutorScheduler(Executors.newFixedThreadPool(3))
    // The disk thread, so download state changes are applied in the order they were reported, and
    // after a user-state sync queued before them (it clears the song states first: a download
    // retried on registration would otherwise be wiped by the sync that the registration starts).
    private val workScheduler: Scheduler = diskScheduler

    fun mainThread(): Scheduler = MainThreadExecutor
    fun diskIO(): Scheduler = diskScheduler
    fun networkIO(): Scheduler = networkScheduler
    fun work(): Scheduler = workScheduler
    fun background(): Scheduler = DefaultTaskExecutor

    companion object {
        private val lazyInstance by lazy { AppSchedulers() }

        @JvmStatic fun getInstance(): AppSchedulers = lazyInstance
    }
}
