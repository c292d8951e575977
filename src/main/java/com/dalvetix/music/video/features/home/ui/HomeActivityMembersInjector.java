/*
 * Fills a HomeActivity's dependencies through static helpers, each assigning one field: view model
 * factory, navigator, preferences, schedulers and two use cases. The interface method
 * injectMembers leaves the instance unchanged, so the fields are set only when these helpers are
 * called.
 */
package com.dalvetix.music.video.features.home.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.music.video.domain.CachedLoadItemUseCase;
import com.dalvetix.music.video.domain.PlayStorageSongUseCase;
import com.dalvetix.music.video.helper.AppPrefManager;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {

    @Override
    public void injectMembers(HomeActivity instance) {
    }

    public HomeActivityMembersInjector() {
    }

    public static void injectViewModelFactory(HomeActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The HomeNavigator lands in homeActivityRouter.
     */
    public static void injectHomePresenter(HomeActivity instance, HomeNavigator homePresenter) {
        instance.homeActivityRouter = homePresenter;
    }

    /**
     * The AppPrefManager argument goes into appPrefManager.
     */
    public static void injectConnectivity(HomeActivity homeActivity, AppPrefManager connectivity) {
        homeActivity.appPrefManager = connectivity;
    }

    public static void injectAppSchedulers(HomeActivity instance, AppSchedulers schedulerProviderInterface) {
        instance.appSchedulers = schedulerProviderInterface;
    }

    /**
     * The cached item-loading use case is stored in loadItemUseCase.
     */
    public static void injectMusicService(HomeActivity instance, CachedLoadItemUseCase musicService) {
        instance.loadItemUseCase = musicService;
    }

    public static void injectPlayerManager(HomeActivity instance, PlayStorageSongUseCase playerManager) {
        instance.playStorageSongUseCase = playerManager;
    }

}
