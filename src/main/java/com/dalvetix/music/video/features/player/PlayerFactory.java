/*
 * A Dagger factory that assembles a PlayerViewModel. It takes five providers, builds the view
 * model from the application and a PlayViewModel, then fills further fields through static
 * injector helpers. Each get() call asks each provider once and returns a new, separate instance.
 */
package com.dalvetix.music.video.features.player;

import android.app.Application;

import app.core.WynkCore;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.player.PlayViewModel;

public final class PlayerFactory implements dagger.internal.Factory<PlayerViewModel> {
   private final javax.inject.Provider<Application> application;
   private final javax.inject.Provider<ClearCacheUseCase> clearCacheUseCase;
   private final javax.inject.Provider<PlayViewModel> playViewModel;
   private final javax.inject.Provider<WynkCore> coreManager;
   private final javax.inject.Provider<SyncItemUseCase> syncItemUseCase;

   /**
    * The parameters come in a different order from the field declarations, and create() passes
    * them through in this same order, so keep both signatures matching.
    */
   public PlayerFactory(javax.inject.Provider<Application> application, javax.inject.Provider<PlayViewModel> playViewModel, javax.inject.Provider<SyncItemUseCase> syncItemUseCase, javax.inject.Provider<ClearCacheUseCase> clearCacheUseCase, javax.inject.Provider<WynkCore> coreManager) {
      this.application = application;
      this.playViewModel = playViewModel;
      this.syncItemUseCase = syncItemUseCase;
      this.clearCacheUseCase = clearCacheUseCase;
      this.coreManager = coreManager;
   }

   public static PlayerFactory create(javax.inject.Provider<Application> application, javax.inject.Provider<PlayViewModel> playViewModel, javax.inject.Provider<SyncItemUseCase> syncItemUseCase, javax.inject.Provider<ClearCacheUseCase> clearCacheUseCase, javax.inject.Provider<WynkCore> coreManager) {
      return new PlayerFactory(application, playViewModel, syncItemUseCase, clearCacheUseCase, coreManager);
   }

   @Override
   public PlayerViewModel get() {
      // Only the application and the PlayViewModel go to the constructor; the remaining three are
      // set after it returns, so the constructor itself sees those fields unset.
      PlayerViewModel viewModel = new PlayerViewModel(this.application.get(), this.playViewModel.get());
      // Hands the sync use case and the clear cache use case to DomainMembersInjector under the
      // names it declares for them.
      DomainMembersInjector.injectMusicRepository(viewModel, this.syncItemUseCase.get());
      DomainMembersInjector.injectPlaylistRepository(viewModel, this.clearCacheUseCase.get());
      // Sets wynkCore last, after the other injections, and the object is returned only once all
      // fields are filled.
      PlayerMembersInjector.injectPlayer(viewModel, this.coreManager.get());
      return viewModel;
   }
}
