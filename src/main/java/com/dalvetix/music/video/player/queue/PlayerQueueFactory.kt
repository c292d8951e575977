package com.dalvetix.music.video.player.queue

/**
 * Lets a queue supplier be passed as () -> SongQueue; each call builds a new instance.
 */
internal object PlayerQueueFactory : () -> SongQueue {
    override fun invoke(): SongQueue {
      return SongQueue()
    }
}
