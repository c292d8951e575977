/*
 * Creates an AppLanguageViewModel from five constructor dependencies and then sets two use cases
 * on it through DomainMembersInjector. The seven providers are stored when the factory is built,
 * by the constructor or by the equivalent create(). On each get() every provider is asked once, in
 * field order, before the new instance is returned. Construction must finish before the member
 * injection runs, because the injectors write into the object that was just built.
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
import com.dalvetix.music.video.helper.AppPrefManager;

public final class ControllerFactory implements Factory<AppLanguageViewModel> {
    /**
     * Field names do not follow their types: navigatorProvider yields a WynkCore,
     * preferencesProvider a WynkData and schedulerProvider the Application; go by the generic type
     * when rewiring.
     */
    private final Provider<CorePrefManager> utilsProvider;
    private final Provider<AppPrefManager> dataSourceProvider;
    private final Provider<WynkCore> navigatorProvider;
    private final Provider<WynkData> preferencesProvider;
    private final Provider<Application> schedulerProvider;
    private final Provider<SyncItemUseCase> playerUseCaseProvider;
    private final Provider<ClearCacheUseCase> libraryUseCaseProvider;

    public ControllerFactory(Provider<CorePrefManager> utilsProvider, Provider<AppPrefManager> dataSourceProvider, Provider<WynkCore> navigatorProvider, Provider<WynkData> preferencesProvider, Provider<Application> schedulerProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        this.utilsProvider = utilsProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.navigatorProvider = navigatorProvider;
        this.preferencesProvider = preferencesProvider;
        this.schedulerProvider = schedulerProvider;
        this.playerUseCaseProvider = playerUseCaseProvider;
        this.libraryUseCaseProvider = libraryUseCaseProvider;
    }

    public static ControllerFactory create(Provider<CorePrefManager> utilsProvider, Provider<AppPrefManager> dataSourceProvider, Provider<WynkCore> navigatorProvider, Provider<WynkData> preferencesProvider, Provider<Application> schedulerProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        return new ControllerFactory(utilsProvider, dataSourceProvider, navigatorProvider, preferencesProvider, schedulerProvider, playerUseCaseProvider, libraryUseCaseProvider);
    }

    @Override
    public AppLanguageViewModel get() {
        // Argument order is CorePrefManager, AppPrefManager, WynkCore, WynkData, Application; all
        // five types differ, so a misordered argument fails to compile rather than passing the
        // wrong object.
        AppLanguageViewModel appLanguageViewModel = new AppLanguageViewModel(this.utilsProvider.get(), this.dataSourceProvider.get(), this.navigatorProvider.get(), this.preferencesProvider.get(), this.schedulerProvider.get());
        // The use cases are attached only after the constructor returns, so code run from the
        // constructor cannot see them yet.
        DomainMembersInjector.injectMusicRepository(appLanguageViewModel, playerUseCaseProvider.get());
        DomainMembersInjector.injectPlaylistRepository(appLanguageViewModel, libraryUseCaseProvider.get());
        return appLanguageViewModel;
    }
}
