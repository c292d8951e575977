package com.dalvetix.music.video.di.subcomponent

import com.dalvetix.music.video.player.queue.PlayerQueue
import com.dalvetix.music.video.player.queue.QueueData
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PlayerModule {

    /**
     * Singleton scope caches the first result, which is the shared QueueData.instance anyway.
     */
    @Provides
    @Singleton
    fun providePlayer(): PlayerQueue {
        return QueueData.instance
    }
}
