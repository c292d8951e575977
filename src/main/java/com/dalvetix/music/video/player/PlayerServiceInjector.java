/*
 * Dagger members injector for PlayerService. It fills the service's player queue, data repository,
 * schedulers and network monitor fields after the service object exists. injectMembers takes one
 * value from each stored provider and hands it to the matching static method. Those methods can
 * also be called on their own to set a single field.
 */
package com.dalvetix.music.video.player;

import app.data.resource.NetworkStateMonitor;
import app.download.WynkData;

import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.music.video.player.queue.PlayerQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerServiceInjector implements MembersInjector<PlayerService> {
  private final Provider<PlayerQueue> playerQueueProvider;
  private final Provider<WynkData> dataRepositoryProvider;
  private final Provider<AppSchedulers> appSchedulersProvider;
  private final Provider<NetworkStateMonitor> networkStateMonitorProvider;

  public PlayerServiceInjector(Provider<PlayerQueue> playerQueueProvider,
      Provider<WynkData> dataRepositoryProvider, Provider<AppSchedulers> appSchedulersProvider,
      Provider<NetworkStateMonitor> networkStateMonitorProvider) {
    this.playerQueueProvider = playerQueueProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.appSchedulersProvider = appSchedulersProvider;
    this.networkStateMonitorProvider = networkStateMonitorProvider;
  }

  @Override
  public void injectMembers(PlayerService instance) {
    injectPlayerQueue(instance, playerQueueProvider.get());
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectAppSchedulers(instance, appSchedulersProvider.get());
    injectNetworkStateMonitor(instance, networkStateMonitorProvider.get());
  }

  /**
   * Each static injector writes the field directly, so the PlayerService fields must stay
   * non-private and visible from this package.
   */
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
