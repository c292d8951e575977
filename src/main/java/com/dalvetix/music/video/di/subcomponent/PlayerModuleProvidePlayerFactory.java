/*
 * Offers only a static helper that gets a PlayerQueue from a PlayerModule and throws
 * NullPointerException if the module returns null.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.player.queue.PlayerQueue;

import dagger.internal.Preconditions;

public final class PlayerModuleProvidePlayerFactory {
  public static PlayerQueue providePlayer(PlayerModule instance) {
    return Preconditions.checkNotNull(instance.providePlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
