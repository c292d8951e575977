/*
 * Adapts a Kotlin lambda to Runnable so an ExecutorService can run it.
 */
package com.dalvetix.core.util

internal class TaskRunnable(private val task: () -> Unit) : Runnable {

    override fun run() {
        task.invoke()
    }
}
