package com.dalvetix.data.downloader

import java.util.concurrent.ThreadFactory

/**
 * Every thread made here runs at MAX_PRIORITY; the notifier service uses it for its single worker.
 */
internal object PriorityThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable)
        //own priority should be as max as possible
        thread.setPriority(Thread.MAX_PRIORITY)
        return thread
    }
}
