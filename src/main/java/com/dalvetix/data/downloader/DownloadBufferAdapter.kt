package com.dalvetix.data.downloader

import app.download.queue.PriorityTask
import app.download.queue.TaskQueue

/**
 * An adapter over the task queue which overrides its removeFromActive and cancelMatching methods.
 */
class DownloadBufferAdapter(workers: Int) : TaskQueue(workers) {

    /**
     * Both overrides only call super, so removal and cancellation behave exactly as in TaskQueue.
     */
    override fun removeFromActive(task: PriorityTask): Boolean {
        return super.removeFromActive(task)
    }

    override fun cancelMatching(filter: TaskFilter) {
        super.cancelMatching(filter)
    }
}
