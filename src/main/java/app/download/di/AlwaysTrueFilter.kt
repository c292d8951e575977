/*
 * Task filter that accepts every task, so cancelMatching clears the whole queue.
 */
package app.download.di

import app.download.queue.PriorityTask
import app.download.queue.TaskQueue

internal object AlwaysTrueFilter : TaskQueue.TaskFilter {
    override fun matches(task: PriorityTask): Boolean = true
}
