package com.dalvetix.music.video.player;

import app.data.resource.NetworkStateMonitor;
import app.download.WynkData;

import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.music.video.player.queue.PlayerQueue;

import dagger.MembersInjector;

/**
 * Writes PlayerService fields directly, so those fields must stay non-private and visible from
 * this package.
 */
public final class PlayerServiceInjector implements MembersInjector<PlayerService> {
  public static void injectPlayerQueue(PlayerService instance, PlayerQueue playerQueue) {
    instance.playerQueue =playerQueue;
  }

  public static void injectDataRepository(PlayerService instance, WynkData dataRepository) {
    instance.dataRepository =dataRepository;
  }

  public static void injectAppSchedulers(PlayerService instance, AppSchedulers appSchedulers) {
    instance.appSchedulers =appSchedulers;
  }

  public static void injectNetworkStateMonitor(PlayerService instance,
      NetworkStateMonitor networkStateMonitor) {
    instance.networkStateMonitor =networkStateMonitor;
  }
}
