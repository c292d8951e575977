package com.dalvetix.music.video.di.subcomponent

import com.dalvetix.music.video.player.queue.PlayerQueue
import com.dalvetix.music.video.player.queue.SongQueue
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PlayerModule {

    /**
     * Singleton scope caches the first result, which is the shared SongQueue.instance anyway.
     */
    @Provides
    @Singleton
    fun providePlayer(): PlayerQueue {
        return SongQueue.instance
    }
}
