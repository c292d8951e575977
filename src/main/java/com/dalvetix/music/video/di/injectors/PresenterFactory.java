/*
 * Assembles the PreferenceSelectionViewModel of this package from nine providers. Seven of them
 * feed its constructor. Among these are two view models and an interactor built by the
 * di.factories factories, together with the shared core, preference and Application objects. The
 * last two providers supply the SyncItemUseCase and ClearCacheUseCase, which DomainMembersInjector
 * sets on the instance after construction. Each get() builds a fresh instance and fresh dependency
 * lookups.
 */
package com.dalvetix.music.video.di.injectors;

import android.app.Application;

import app.core.WynkCore;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.di.factories.LanguageSelectionInteractor;
import com.dalvetix.music.video.di.factories.LanguageSelectionViewModel;
import com.dalvetix.music.video.di.factories.PreferenceSelectionViewModel;
import com.dalvetix.music.video.helper.AppPrefManager;

/**
 * The product type is the PreferenceSelectionViewModel in this package, written fully qualified
 * because the imported simple name refers to the one in di.factories.
 */
public final class PresenterFactory implements Factory<com.dalvetix.music.video.di.injectors.PreferenceSelectionViewModel> {
    private final Provider<WynkCore> navigatorProvider;
    private final Provider<LanguageSelectionViewModel> controllerProvider;
    /**
     * Yields the di.factories PreferenceSelectionViewModel, a different class from the one this
     * factory returns; it becomes the third constructor argument.
     */
    private final Provider<PreferenceSelectionViewModel> dispatcherProvider;
    private final Provider<LanguageSelectionInteractor> repositoryProvider;
    private final Provider<CorePrefManager> utilsProvider;
    private final Provider<AppPrefManager> dataSourceProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<SyncItemUseCase> playerUseCaseProvider;
    private final Provider<ClearCacheUseCase> libraryUseCaseProvider;


    public PresenterFactory(Provider<WynkCore> navigatorProvider, Provider<LanguageSelectionViewModel> controllerProvider, Provider<PreferenceSelectionViewModel> dispatcherProvider, Provider<LanguageSelectionInteractor> repositoryProvider, Provider<CorePrefManager> utilsProvider, Provider<AppPrefManager> dataSourceProvider, Provider<Application> applicationProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        this.navigatorProvider = navigatorProvider;
        this.controllerProvider = controllerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.utilsProvider = utilsProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.applicationProvider = applicationProvider;
        this.playerUseCaseProvider = playerUseCaseProvider;
        this.libraryUseCaseProvider = libraryUseCaseProvider;
    }

    public static PresenterFactory create(Provider<WynkCore> navigatorProvider, Provider<LanguageSelectionViewModel> controllerProvider, Provider<PreferenceSelectionViewModel> dispatcherProvider, Provider<LanguageSelectionInteractor> repositoryProvider, Provider<CorePrefManager> utilsProvider, Provider<AppPrefManager> dataSourceProvider, Provider<Application> applicationProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        return new PresenterFactory(navigatorProvider, controllerProvider, dispatcherProvider, repositoryProvider, utilsProvider, dataSourceProvider, applicationProvider, playerUseCaseProvider, libraryUseCaseProvider);
    }

    @Override
    public com.dalvetix.music.video.di.injectors.PreferenceSelectionViewModel get() {
        // Constructor arguments follow field order: WynkCore, the two di.factories view models,
        // the LanguageSelectionInteractor, CorePrefManager, AppPrefManager, then the Application.
        com.dalvetix.music.video.di.injectors.PreferenceSelectionViewModel onBoardingViewModel = new com.dalvetix.music.video.di.injectors.PreferenceSelectionViewModel(navigatorProvider.get(), controllerProvider.get(), dispatcherProvider.get(), repositoryProvider.get(), utilsProvider.get(), dataSourceProvider.get(), applicationProvider.get());
        // Member injection runs after construction and uses the remaining two providers; the local
        // variable name does not reflect the type being built.
        DomainMembersInjector.injectMusicRepository(onBoardingViewModel, playerUseCaseProvider.get());
        DomainMembersInjector.injectPlaylistRepository(onBoardingViewModel, libraryUseCaseProvider.get());
        return onBoardingViewModel;
    }
}
