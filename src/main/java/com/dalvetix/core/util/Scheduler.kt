package com.dalvetix.core.util

import java.util.concurrent.Executor

/**
 * Runs tasks on the thread kind of its implementation. Each implementation overrides its own subset
 * of the run* calls; the Executor-style calls (execute, schedule, post...) go through them.
 */
interface Scheduler : Executor {
    fun runOnMain(task: () -> Unit): Unit = runImmediate(task)
    fun runImmediate(task: () -> Unit): Unit = runOnMain(task)
    fun runOnMainImmediate(task: () -> Unit): Unit = runOnMain(task)
    fun runAsync(task: () -> Unit): Unit = runOnBackground(task)
    fun runOnBackground(task: () -> Unit): Unit = runAsync(task)
    fun runDelayed(delay: Long, task: () -> Unit)

    override fun execute(command: Runnable): Unit = runAsync { command.run() }
    fun schedule(command: Runnable): Unit = execute(command)
    fun schedule(delay: Long, command: Runnable): Unit = runDelayed(delay) { command.run() }
    fun submit(command: Runnable): Unit = execute(command)
    fun post(command: Runnable): Unit = execute(command)
    fun postDelayed(delay: Long, command: Runnable): Unit = schedule(delay, command)
    fun postToMain(command: Runnable): Unit = MainThreadExecutor.runOnMain { command.run() }
}
