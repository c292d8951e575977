/*
 * Constructs a ContentLanguageViewModel by passing six dependencies to its constructor. It then
 * attaches a SyncItemUseCase and a ClearCacheUseCase through DomainMembersInjector. One of the
 * constructor dependencies is a LanguageSelectionViewModel, the type the di.factories
 * EmptyConstructorFactory produces. The other five are the two preference managers, WynkCore,
 * WynkData and the Application. The eight providers are stored once at construction, and each
 * get() draws from every one of them a single time to return a new view model.
 */
package com.dalvetix.music.video.di.injectors;

import android.app.Application;

import app.core.WynkCore;
import app.download.WynkData;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.di.factories.LanguageSelectionViewModel;
import com.dalvetix.music.video.helper.AppPrefManager;

public final class ScreenFactory implements Factory<ContentLanguageViewModel> {
    /**
     * Supplies the di.factories LanguageSelectionViewModel, which is passed first to the
     * constructor.
     */
    private final Provider<LanguageSelectionViewModel> controllerProvider;
    private final Provider<CorePrefManager> utilsProvider;
    private final Provider<AppPrefManager> dataSourceProvider;
    /**
     * The provider names here do not describe their types; navigatorProvider yields a WynkCore and
     * preferencesProvider a WynkData.
     */
    private final Provider<WynkCore> navigatorProvider;
    private final Provider<WynkData> preferencesProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<SyncItemUseCase> playerUseCaseProvider;
    private final Provider<ClearCacheUseCase> libraryUseCaseProvider;

    public ScreenFactory(Provider<LanguageSelectionViewModel> controllerProvider, Provider<CorePrefManager> utilsProvider, Provider<AppPrefManager> dataSourceProvider, Provider<WynkCore> navigatorProvider, Provider<WynkData> preferencesProvider, Provider<Application> applicationProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        this.controllerProvider = controllerProvider;
        this.utilsProvider = utilsProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.navigatorProvider = navigatorProvider;
        this.preferencesProvider = preferencesProvider;
        this.applicationProvider = applicationProvider;
        this.playerUseCaseProvider = playerUseCaseProvider;
        this.libraryUseCaseProvider = libraryUseCaseProvider;
    }

    public static ScreenFactory create(Provider<LanguageSelectionViewModel> controllerProvider, Provider<CorePrefManager> utilsProvider, Provider<AppPrefManager> dataSourceProvider, Provider<WynkCore> navigatorProvider, Provider<WynkData> preferencesProvider, Provider<Application> applicationProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        return new ScreenFactory(controllerProvider, utilsProvider, dataSourceProvider, navigatorProvider, preferencesProvider, applicationProvider, playerUseCaseProvider, libraryUseCaseProvider);
    }

    @Override
    public ContentLanguageViewModel get() {
        // Order is LanguageSelectionViewModel, CorePrefManager, AppPrefManager, WynkCore,
        // WynkData, Application; since every type differs, a swapped argument is a compile error.
        ContentLanguageViewModel contentLanguageViewModel = new ContentLanguageViewModel(this.controllerProvider.get(), this.utilsProvider.get(), this.dataSourceProvider.get(), this.navigatorProvider.get(), this.preferencesProvider.get(), this.applicationProvider.get());
        // The use cases are set after the object exists, so they are absent while its constructor
        // runs.
        DomainMembersInjector.injectMusicRepository(contentLanguageViewModel, playerUseCaseProvider.get());
        DomainMembersInjector.injectPlaylistRepository(contentLanguageViewModel, libraryUseCaseProvider.get());
        return contentLanguageViewModel;
    }
}
