package com.dalvetix.music.video.player.queue

/**
 * Lets a queue supplier be passed as () -> QueueData; each call builds a new instance.
 */
internal object PlayerQueueFactory : () -> QueueData {
    override fun invoke(): QueueData {
      return QueueData()
    }
}
