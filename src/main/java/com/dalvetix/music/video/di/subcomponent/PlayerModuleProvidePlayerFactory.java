package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.player.queue.PlayerQueue;

import c.a.c_2;
import c.a.h;

public final class PlayerModuleProvidePlayerFactory implements
    c_2<PlayerQueue> {
  public static PlayerQueue providePlayer(PlayerModule instance) {
    // The message states providePlayer() must not yield null for this PlayerQueue binding.
    return h.a(instance.providePlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
