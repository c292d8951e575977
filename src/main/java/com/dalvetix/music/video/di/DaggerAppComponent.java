/*
 * Builds the application's dependency graph in initialize() and hands out injectors that fill the
 * fields of WynkApplication, five activities, one service and the fragments of four of those
 * activities. Injecting WynkApplication gives it a dispatching injector whose class-keyed map
 * sends each activity or service class to a provider of a fresh subcomponent builder. Each
 * activity subcomponent keeps its own scoped FragmentManager, FragmentNavigator and navigator. Its
 * fragment subcomponents are inner classes that read those fields along with the application-level
 * providers. Screens receive ViewModels through one scoped ViewModelFactory, which is built over
 * an eighteen-entry map from class to provider.
 */
package com.dalvetix.music.video.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import app.core.WynkCore;
import app.data.resource.NetworkStateMonitor;
import app.download.WynkData;

import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.AppLifecycleObserver;
import com.dalvetix.music.video.WynkApplication;
import com.dalvetix.music.video.WynkApplication_MembersInjector;
import com.dalvetix.music.video.deeplinkhandling.DeepLinkParser;
import com.dalvetix.music.video.deeplinkhandling.DeeplinkResolver;
import com.dalvetix.music.video.deeplinkhandling.NavigationHandlerFactory;
import com.dalvetix.music.video.deeplinkhandling.RepositoryFactory;
import com.dalvetix.music.video.devoption.DevOptionImageFragment;
import com.dalvetix.music.video.di.subcomponent.ArtistFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.ChangeMobileNumberActivitySubcomponent;
import com.dalvetix.music.video.di.subcomponent.ChangePhoneNumberDetailSubcomponent;
import com.dalvetix.music.video.di.subcomponent.ChangePhoneNumberFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.ConfigModuleProvideConfigFactory;
import com.dalvetix.music.video.di.subcomponent.CoreModule;
import com.dalvetix.music.video.di.subcomponent.CoreUtilModuleProvideCoreUtilFactory;
import com.dalvetix.music.video.di.subcomponent.DataSourceModuleProvideDataSourceFactory;
import com.dalvetix.music.video.di.subcomponent.FragmentManagerModule;
import com.dalvetix.music.video.di.subcomponent.FragmentModuleProvideFragmentManagerFactory;
import com.dalvetix.music.video.di.subcomponent.HomeActivitySubcomponent;
import com.dalvetix.music.video.di.subcomponent.HomeFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.LauncherActivitySubcomponent;
import com.dalvetix.music.video.di.subcomponent.LauncherFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.LauncherSecondFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.LibraryFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.NetworkModuleProvideNetworkClientFactory;
import com.dalvetix.music.video.di.subcomponent.OnBoardingActivitySubcomponent;
import com.dalvetix.music.video.di.subcomponent.OnBoardingFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.OnBoardingSecondSubcomponent;
import com.dalvetix.music.video.di.subcomponent.OnBoardingThirdSubcomponent;
import com.dalvetix.music.video.di.subcomponent.PlayerModule;
import com.dalvetix.music.video.di.subcomponent.PlayerModuleProvidePlayerFactory;
import com.dalvetix.music.video.di.subcomponent.PlayerQueueFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.PlayerServiceSubcomponent;
import com.dalvetix.music.video.di.subcomponent.SearchFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.StorageModuleProvideStorageFactory;
import com.dalvetix.music.video.di.subcomponent.VideoApiModuleProvideVideoApiFactory;
import com.dalvetix.music.video.di.subcomponent.VideoDetailFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.VideoFeatureSubcomponent;
import com.dalvetix.music.video.di.subcomponent.VideoFragmentSubcomponent;
import com.dalvetix.music.video.di.subcomponent.WebViewActivitySubcomponent;
import com.dalvetix.music.video.domain.CachedLoadItemUseCase;
import com.dalvetix.music.video.domain.CachedLoadItemUseCaseFactory;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.ClearCacheUseCaseFactory;
import com.dalvetix.music.video.domain.DeleteLocalSongUseCase;
import com.dalvetix.music.video.domain.DeleteLocalSongUseCaseFactory;
import com.dalvetix.music.video.domain.InsertDownloadStateInItemUseCase;
import com.dalvetix.music.video.domain.InsertDownloadStateInItemUseCaseFactory;
import com.dalvetix.music.video.domain.InsertOnDeviceMapStateInItemUseCase;
import com.dalvetix.music.video.domain.InsertOnDeviceMapStateInItemUseCaseFactory;
import com.dalvetix.music.video.domain.LoadItemUseCase;
import com.dalvetix.music.video.domain.LoadItemUseCaseFactory;
import com.dalvetix.music.video.domain.LoadOfflineSongsUseCase;
import com.dalvetix.music.video.domain.LoadOfflineSongsUseCaseFactory;
import com.dalvetix.music.video.domain.PlayStorageSongUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCaseFactory;
import com.dalvetix.music.video.events.ActivityNavigator;
import com.dalvetix.music.video.events.AppServiceMembersInjector;
import com.dalvetix.music.video.events.ApplicationDependentFactory;
import com.dalvetix.music.video.events.DownloadViewModel;
import com.dalvetix.music.video.events.ScreenMembersInjector;
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter;
import com.dalvetix.music.video.changenumber.otp.HomeDataSourceFactory;
import com.dalvetix.music.video.changenumber.otp.HomeViewStateFactory;
import com.dalvetix.music.video.changenumber.EnterOTPViewModel;
import com.dalvetix.music.video.changenumber.HomeFragmentFactory;
import com.dalvetix.music.video.changenumber.ChangeNumberViewModel;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.detail.ui.HomeFragmentInjector;
import com.dalvetix.music.video.di.home.members.HelpSupportFragment;
import com.dalvetix.music.video.di.home.members.HomeMembersInjector;
import com.dalvetix.music.video.di.app.factory.HelpSupportViewModel;
import com.dalvetix.music.video.di.app.factory.AppViewModelFactory;
import com.dalvetix.music.video.di.home.factory.ContentUseCase;
import com.dalvetix.music.video.di.home.factory.HomeRepositoryFactory;
import com.dalvetix.music.video.di.home.factory.HomeUseCaseFactory;
import com.dalvetix.music.video.di.home.factory.LayoutUseCase;
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter;
import com.dalvetix.music.video.di.player.data.WynkDataUseCase;
import com.dalvetix.music.video.di.player.data.PlayerDataFactory;
import com.dalvetix.music.video.di.player.data.ScreenNavigationUseCase;
import com.dalvetix.music.video.di.player.data.PlayerRemoteFactory;
import com.dalvetix.music.video.di.player.ui.LauncherViewModel;
import com.dalvetix.music.video.di.player.ui.PermissionViewModel;
import com.dalvetix.music.video.di.player.ui.PermissionControllerFactory;
import com.dalvetix.music.video.di.player.ui.PlayerScreenFactory;
import com.dalvetix.music.video.di.player.ui.SplashViewModel;
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;
import com.dalvetix.music.video.di.factories.EmptyConstructorFactory;
import com.dalvetix.music.video.di.factories.HandlerFactory;
import com.dalvetix.music.video.di.factories.ServiceFactory;
import com.dalvetix.music.video.di.factories.LanguageSelectionInteractor;
import com.dalvetix.music.video.di.injectors.AppLanguageViewModel;
import com.dalvetix.music.video.di.injectors.ConfigurationFactory;
import com.dalvetix.music.video.di.injectors.ContentLanguageViewModel;
import com.dalvetix.music.video.di.injectors.ControllerFactory;
import com.dalvetix.music.video.di.injectors.OnBoardingViewModel;
import com.dalvetix.music.video.di.injectors.PreferenceSelectionViewModel;
import com.dalvetix.music.video.di.injectors.PresenterFactory;
import com.dalvetix.music.video.di.injectors.ScreenFactory;
import com.dalvetix.music.video.di.services.SearchRepository;
import com.dalvetix.music.video.di.home.injection.SearchFragment;
import com.dalvetix.music.video.di.home.factory2.NewInstanceFactory;
import com.dalvetix.music.video.di.home.viewmodel.SearchViewModel;
import com.dalvetix.music.video.di.settings.injection.SettingsFragment;
import com.dalvetix.music.video.di.settings.injection.SettingsMembersInjector;
import com.dalvetix.music.video.di.app.SettingsViewModel;
import com.dalvetix.music.video.di.app.AppSetupFactory;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivityMembersInjector;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeNumberFragmentMembersInjector;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeNumberHostMembersInjector;
import com.dalvetix.music.video.features.changePhoneNumber.ui.EnterMobileNumberFragment;
import com.dalvetix.music.video.features.changePhoneNumber.ui.EnterOTPFragment;
import com.dalvetix.music.video.features.home.data.HomeDataFactory;
import com.dalvetix.music.video.features.home.data.LayoutRepositoryImpl;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeActivityMembersInjector;
import com.dalvetix.music.video.features.home.ui.HomeNavigator;
import com.dalvetix.music.video.features.home.ui.HomePresenterFactory;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import com.dalvetix.music.video.features.home.ui.HomeViewMembersInjector;
import com.dalvetix.music.video.features.home.viewmodel.HomeTrendingViewModel;
import com.dalvetix.music.video.features.home.viewmodel.HomeTrendingViewModel_Factory;
import com.dalvetix.music.video.features.home.viewmodel.HomeViewModel;
import com.dalvetix.music.video.features.home.viewmodel.HomeViewModelFactory;
import com.dalvetix.music.video.features.launcher.ui.LauncherActivity;
import com.dalvetix.music.video.features.launcher.ui.LauncherActivity_MembersInjector;
import com.dalvetix.music.video.features.launcher.ui.LauncherScreenMembersInjector;
import com.dalvetix.music.video.features.launcher.ui.LauncherViewMembersInjector;
import com.dalvetix.music.video.features.launcher.ui.PermissionFragment;
import com.dalvetix.music.video.features.launcher.ui.SplashFragment;
import com.dalvetix.music.video.features.mymusic.viewmodel.DetailComponentFactory;
import com.dalvetix.music.video.features.mymusic.viewmodel.DetailViewModel;
import com.dalvetix.music.video.features.mymusic.viewmodel.DetailViewModel_Factory;
import com.dalvetix.music.video.features.mymusic.viewmodel.MyMusicViewModel;
import com.dalvetix.music.video.features.onboarding.ui.AdapterMembersInjector;
import com.dalvetix.music.video.features.onboarding.ui.ChangeAppLanguageFragment;
import com.dalvetix.music.video.features.onboarding.ui.LanguageSelectionFragment;
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivity;
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivityMembersInjector;
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingNavigator;
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingPresenterFactory;
import com.dalvetix.music.video.features.onboarding.ui.PreferenceSelectionFragment;
import com.dalvetix.music.video.features.onboarding.ui.StateMembersInjector;
import com.dalvetix.music.video.features.onboarding.ui.ViewModelMembersInjector;
import com.dalvetix.music.video.features.player.PlayerQueueFragment;
import com.dalvetix.music.video.features.player.PlayerQueueFragmentMembersInjector;
import com.dalvetix.music.video.features.player.PlayerViewModel;
import com.dalvetix.music.video.di.player.ui.PlayerViewModelFactory;
import com.dalvetix.music.video.helper.AppPrefManager;
import com.dalvetix.music.video.helper.DefaultProviderFactory;
import com.dalvetix.music.video.helper.ActivityRouter;
import com.dalvetix.music.video.helper.FragmentNavigator;
import com.dalvetix.music.video.helper.FragmentSetupFactory;
import com.dalvetix.music.video.player.PlayViewModel;
import com.dalvetix.music.video.player.PlayerFactory;
import com.dalvetix.music.video.player.PlayerService;
import com.dalvetix.music.video.player.PlayerServiceInjector;
import com.dalvetix.music.video.webview.WebViewActivity;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger component that wires the application graph and the injectors of its activities, service and fragments.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each get() returns a new LauncherActivitySubcomponentBuilder, so every LauncherActivity
     * injection builds a fresh subcomponent with its own activity-scoped objects. Every dispatch
     * map in this class carries this entry, including the fragment maps of each activity
     * subcomponent.
     */
    private Provider<LauncherActivitySubcomponent.LauncherActivityBuilder> launcherBuilderProvider;

    /**
     * Like launcherBuilderProvider, hands out a new OnBoardingActivitySubcomponentBuilder on each
     * get(), and nothing here caches the builder or the subcomponent it builds.
     */
    private Provider<OnBoardingActivitySubcomponent.OnBoardingActivityBuilder> onBoardingBuilderProvider;

    /**
     * A new HomeActivitySubcomponentBuilder per get(). Two HomeActivity instances therefore get
     * two separate HomeNavigator and FragmentNavigator objects, while still sharing every
     * component-scoped provider.
     */
    private Provider<HomeActivitySubcomponent.HomeActivityBuilder> homeBuilderProvider;

    /**
     * A new builder per get(). The subcomponent it builds owns the ChangeNumberRouter that one
     * ChangeMobileNumberActivity shares with its phone-number fragments.
     */
    private Provider<ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder> changeMobileNumberBuilderProvider;

    /**
     * A new builder per get(). The WebViewActivity subcomponent it produces declares no fragment
     * builders of its own.
     */
    private Provider<WebViewActivitySubcomponent.WebViewActivityBuilder> webViewBuilderProvider;

    /**
     * The only service entry in the dispatch maps. Each get() yields a new
     * PlayerServiceSubcomponentBuilder, whose build() supplies a new PlayerModule.
     */
    private Provider<PlayerServiceSubcomponent.PlayerServiceBuilder> playerServiceBuilderProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() runs VideoApiModuleProvideVideoApiFactory and
     * each later get() returns that same AppPrefManager. For example, injecting WynkApplication
     * and then a HomeActivity hands the same object to both.
     */
    private Provider<AppPrefManager> appPrefManagerProvider;

    /**
     * Scoped WynkCore from ConfigModuleProvideConfigFactory. Fragments such as
     * EnterMobileNumberFragment and SearchFragment receive this same instance.
     */
    private Provider<WynkCore> wynkCoreProvider;

    /**
     * Scoped CorePrefManager. It fills the appPreferences field of every activity and of
     * WynkApplication, and it is passed to several fragments and ViewModel factories.
     */
    private Provider<CorePrefManager> corePrefManagerProvider;

    /**
     * Scoped ActivityRouter from DefaultProviderFactory, which takes no inputs. The one instance
     * is the event tracker of every activity and an input to each activity's FragmentNavigator.
     */
    private Provider<ActivityRouter> activityRouterProvider;

    /**
     * Returns the Application handed to Builder. The same object also sits in the application
     * field, which fragment injections read directly instead of calling get().
     */
    private Provider<Application> applicationProvider;

    /**
     * Not wrapped in DoubleCheck, so this field caches nothing and each get() goes back through
     * NetworkModuleProvideNetworkClientFactory.
     */
    private Provider<WynkData> wynkDataProvider;

    /**
     * Unscoped SyncItemUseCase, built from the WynkData, Application and WynkCore providers.
     */
    private Provider<SyncItemUseCase> syncItemUseCaseProvider;

    /**
     * Unscoped ClearCacheUseCase whose only input is wynkDataProvider.
     */
    private Provider<ClearCacheUseCase> clearCacheUseCaseProvider;

    /**
     * The ViewModel providers declared from here on are read only by the map builder at the end of
     * initialize(). The one exception is playViewModelProvider, which only feeds
     * playerViewModelProvider.
     */
    private Provider<DownloadViewModel> downloadViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<OnBoardingViewModel> onBoardingViewModelProvider;

    private Provider<ContentLanguageViewModel> contentLanguageViewModelProvider;

    /**
     * Read only by preferenceSelectionViewModelProvider, which takes it as its fourth input.
     */
    private Provider<LanguageSelectionInteractor> languageSelectionInteractorProvider;

    private Provider<PreferenceSelectionViewModel> preferenceSelectionViewModelProvider;

    /**
     * Read only by launcherViewModelProvider.
     */
    private Provider<WynkDataUseCase> wynkDataUseCaseProvider;

    /**
     * Read only by launcherViewModelProvider, next to wynkDataUseCaseProvider.
     */
    private Provider<ScreenNavigationUseCase> screenNavigationUseCaseProvider;

    private Provider<LauncherViewModel> launcherViewModelProvider;

    /**
     * Scoped AppSchedulers. The same instance reaches the deep-link parser, layout and search
     * repositories, the local-song use cases, HomeActivity, PlayStorageSongUseCase and
     * PlayerService.
     */
    private Provider<AppSchedulers> appSchedulersProvider;

    /**
     * Scoped parser, read by deeplinkResolverProvider and splashViewModelProvider.
     */
    private Provider<DeepLinkParser> deepLinkParserProvider;

    /**
     * Scoped resolver, read by the splash and home-trending ViewModel factories, which therefore
     * share one DeeplinkResolver.
     */
    private Provider<DeeplinkResolver> deeplinkResolverProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<PermissionViewModel> permissionViewModelProvider;

    /**
     * Scoped repository. Its only reader is layoutUseCaseProvider.
     */
    private Provider<LayoutRepositoryImpl> layoutRepositoryImplProvider;

    private Provider<LayoutUseCase> layoutUseCaseProvider;

    private Provider<InsertDownloadStateInItemUseCase> insertDownloadStateInItemUseCaseProvider;

    private Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateInItemUseCaseProvider;

    /**
     * Read only by homeTrendingViewModelProvider.
     */
    private Provider<ContentUseCase> contentUseCaseProvider;

    /**
     * Read by the home-trending and detail ViewModel factories, so both must be assigned after it.
     */
    private Provider<CachedLoadItemUseCase> cachedLoadItemUseCaseProvider;

    private Provider<HomeTrendingViewModel> homeTrendingViewModelProvider;

    private Provider<MyMusicViewModel> myMusicViewModelProvider;

    /**
     * Read only by searchViewModelProvider.
     */
    private Provider<SearchRepository> searchRepositoryProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    /**
     * Read only by detailViewModelProvider, which also takes the load-item and offline-songs use
     * cases below.
     */
    private Provider<DeleteLocalSongUseCase> deleteLocalSongUseCaseProvider;

    private Provider<LoadItemUseCase> loadItemUseCaseProvider;

    private Provider<LoadOfflineSongsUseCase> loadOfflineSongsUseCaseProvider;

    private Provider<DetailViewModel> detailViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<AppLanguageViewModel> appLanguageViewModelProvider;

    private Provider<ChangeNumberViewModel> changeNumberViewModelProvider;

    private Provider<EnterOTPViewModel> enterOTPViewModelProvider;

    /**
     * Not a key in the ViewModel map. Only playerViewModelProvider reads it.
     */
    private Provider<PlayViewModel> playViewModelProvider;

    private Provider<PlayerViewModel> playerViewModelProvider;

    private Provider<HelpSupportViewModel> helpSupportViewModelProvider;

    /**
     * Built by MapProviderFactory. Its get() returns the class-to-provider map, so getting the map
     * creates no ViewModel; each one is created only when its inner provider's get() runs.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoryMapProvider;

    /**
     * Scoped, so every activity and fragment here that takes a ViewModelFactory gets this one
     * instance.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Scoped monitor built from the module and the Application. PlayerService injection is its
     * only reader.
     */
    private Provider<NetworkStateMonitor> networkStateMonitorProvider;

    /**
     * Kept next to applicationProvider so that fragment injections can pass the Application
     * without a provider call.
     */
    private final Application application;

    /**
     * The CoreModule that every module call receives. That covers both the provider factories
     * built in initialize() and the direct provideNetworkClient calls that build objects on
     * demand.
     */
    private final CoreModule appComponent;

    /**
     * Only Builder.build() calls this. Both values are stored first, then initialize() receives
     * the same objects as parameters and wires every provider field before the component is
     * returned.
     */
    private DaggerAppComponent(CoreModule appComponentParam, Application applicationParam) {
        this.appComponent = appComponentParam;
        this.application = applicationParam;
        initialize(appComponentParam, applicationParam);
    }

    /**
     * Creates a new injector and a new six-entry map on each call. injectApplication is the only
     * caller, so WynkApplication holds the one instance built during its injection. The empty
     * second argument is the string-keyed map, so lookups use class keys alone.
     */
    private DispatchingAndroidInjector<Object> activityInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(mapActivityInjectors(), Collections.emptyMap());
    }

    private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(mapActivityInjectors(),
              Collections.emptyMap());
    }

    private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(mapActivityInjectors(), Collections.emptyMap());
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(mapActivityInjectors(),
              Collections.emptyMap());
    }

    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(mapActivityInjectors(),
              Collections.emptyMap());
    }

    /**
     * Builds a new InsertDownloadStateInItemUseCase on each call, around one module-provided
     * network client. createSongUseCase() is the only caller.
     */
    private InsertDownloadStateInItemUseCase createHomeRepository() {
        return new InsertDownloadStateInItemUseCase(
              NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent));
    }

    /**
     * Same shape as createHomeRepository(), but for InsertOnDeviceMapStateInItemUseCase. Nothing
     * caches the result.
     */
    private InsertOnDeviceMapStateInItemUseCase createAlbumUseCase() {
        return new InsertOnDeviceMapStateInItemUseCase(
              NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent));
    }

    /**
     * Builds a CachedLoadItemUseCase by hand, outside cachedLoadItemUseCaseProvider, and caches nothing.
     * Each call asks the module for a NetworkClient three times: once directly and once inside
     * each of the two helpers.
     */
    private CachedLoadItemUseCase createSongUseCase() {
        return new CachedLoadItemUseCase(NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent),
              createHomeRepository(), createAlbumUseCase());
    }

    /**
     * Builds a fresh six-entry map on each call: one key per activity class plus PlayerService.
     * The dispatching injector looks up the exact runtime class of the instance and throws for a
     * class with no entry. The raw Provider casts are needed because, in Java generics, a Provider
     * of a specific builder type is not a Provider of AndroidInjector.Factory.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapActivityInjectors() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6)
              .put(LauncherActivity.class, (Provider) launcherBuilderProvider)
              .put(OnBoardingActivity.class, (Provider) onBoardingBuilderProvider)
              .put(HomeActivity.class, (Provider) homeBuilderProvider)
              .put(ChangeMobileNumberActivity.class, (Provider) changeMobileNumberBuilderProvider)
              .put(WebViewActivity.class, (Provider) webViewBuilderProvider)
              .put(PlayerService.class, (Provider) playerServiceBuilderProvider).build();
    }

    /**
     * Entry point for creating the component. The caller must call application(...) and then
     * build(); build() throws if no Application was set.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Assigns every application-level provider, and the order of the lines matters. Each create()
     * call takes the current value of the fields it depends on, so a provider must be assigned
     * before any line that passes it on. For example, corePrefManagerProvider needs wynkCoreProvider,
     * and syncItemUseCaseProvider needs both wynkDataProvider and applicationProvider.
     * Moving a dependency below its consumer would pass null instead of the provider. The
     * ViewModel map comes last because it reads the eighteen ViewModel providers assigned above
     * it.
     */
    private void initialize(final CoreModule appComponentParam, final Application applicationParam) {
        // Anonymous providers with no cache: each get() creates a new builder. They read no other
        // field while initialize() runs, so they need no particular place among the assignments;
        // the dispatch maps read these fields later, when an injector is built.
        this.launcherBuilderProvider = new Provider<LauncherActivitySubcomponent.LauncherActivityBuilder>() {
            @Override
            public LauncherActivitySubcomponent.LauncherActivityBuilder get() {
                return new LauncherActivitySubcomponentBuilder();
            }
        };
        this.onBoardingBuilderProvider = new Provider<OnBoardingActivitySubcomponent.OnBoardingActivityBuilder>() {
            @Override
            public OnBoardingActivitySubcomponent.OnBoardingActivityBuilder get() {
                return new OnBoardingActivitySubcomponentBuilder();
            }
        };
        this.homeBuilderProvider = new Provider<HomeActivitySubcomponent.HomeActivityBuilder>() {
            @Override
            public HomeActivitySubcomponent.HomeActivityBuilder get() {
                return new HomeActivitySubcomponentBuilder();
            }
        };
        this.changeMobileNumberBuilderProvider = new Provider<ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder>() {
            @Override
            public ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder get() {
                return new ChangeMobileNumberActivitySubcomponentBuilder();
            }
        };
        this.webViewBuilderProvider = new Provider<WebViewActivitySubcomponent.WebViewActivityBuilder>() {
            @Override
            public WebViewActivitySubcomponent.WebViewActivityBuilder get() {
                return new WebViewActivitySubcomponentBuilder();
            }
        };
        this.playerServiceBuilderProvider = new Provider<PlayerServiceSubcomponent.PlayerServiceBuilder>() {
            @Override
            public PlayerServiceSubcomponent.PlayerServiceBuilder get() {
                return new PlayerServiceSubcomponentBuilder();
            }
        };
        // DoubleCheck only wraps the module factory, so nothing is created while initialize()
        // runs. The first get() runs the factory, and later calls return the cached result.
        this.appPrefManagerProvider = DoubleCheck.provider(VideoApiModuleProvideVideoApiFactory.create(appComponentParam));
        this.wynkCoreProvider = DoubleCheck.provider(ConfigModuleProvideConfigFactory.create(appComponentParam));
        // Needs wynkCoreProvider, which is assigned on the line above. Because both are scoped,
        // the first get() here also creates the shared ApiClient.
        this.corePrefManagerProvider = DoubleCheck.provider(
              DataSourceModuleProvideDataSourceFactory.create(appComponentParam, wynkCoreProvider));
        // Scoped ActivityRouter. It reads no other provider, so only its consumers depend on its
        // position.
        this.activityRouterProvider = DoubleCheck.provider(DefaultProviderFactory.create());
        // Wraps the Application given to Builder, and InstanceFactory returns that same object on
        // every get().
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // Unscoped. It must stay above every later factory call that takes it, which covers most
        // of the use cases and ViewModels below.
        this.wynkDataProvider = NetworkModuleProvideNetworkClientFactory.create(appComponentParam);
        // Unscoped, like clearCacheUseCaseProvider two lines below, so each get() goes through
        // SyncItemUseCaseFactory again. Almost every ViewModel factory below takes both providers,
        // so both must stay above all of them.
        this.syncItemUseCaseProvider = SyncItemUseCaseFactory.create(wynkDataProvider, applicationProvider,
              wynkCoreProvider);
        // Takes only wynkDataProvider.
        this.clearCacheUseCaseProvider = ClearCacheUseCaseFactory.create(wynkDataProvider);
        // Feeds the DownloadViewModel key of the map below, built from the Application and the two
        // shared use cases.
        this.downloadViewModelProvider = ApplicationDependentFactory.create(applicationProvider, syncItemUseCaseProvider,
              clearCacheUseCaseProvider);
        // HomeViewModel also takes wynkDataProvider, so it needs that field, applicationProvider
        // and both use cases assigned above it.
        this.homeViewModelProvider = HomeViewModelFactory.create(
              wynkDataProvider, applicationProvider, syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // Feeds the OnBoardingViewModel key. Its first input is appPrefManagerProvider rather than
        // wynkDataProvider.
        this.onBoardingViewModelProvider = ConfigurationFactory.create(appPrefManagerProvider, applicationProvider,
              syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // EmptyConstructorFactory.getInstance() is passed in directly and is not held in a
        // field. The remaining seven providers are positional and must match the order in
        // ScreenFactory.create.
        this.contentLanguageViewModelProvider = ScreenFactory.create(EmptyConstructorFactory.getInstance(),
              corePrefManagerProvider, appPrefManagerProvider, wynkCoreProvider, wynkDataProvider, applicationProvider,
              syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // Unscoped. It is built here only so that preferenceSelectionViewModelProvider, on the
        // next line, can take it.
        this.languageSelectionInteractorProvider = ServiceFactory.create(wynkCoreProvider);
        // Nine positional inputs. EmptyConstructorFactory and HandlerFactory arrive as their
        // getInstance() results rather than as stored provider fields.
        this.preferenceSelectionViewModelProvider = PresenterFactory.create(wynkCoreProvider,
              EmptyConstructorFactory.getInstance(),
              HandlerFactory.getInstance(), languageSelectionInteractorProvider, corePrefManagerProvider, appPrefManagerProvider,
              applicationProvider, syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // This use case and the next exist only for launcherViewModelProvider, so both must come
        // before it.
        this.wynkDataUseCaseProvider = PlayerDataFactory.create(wynkDataProvider,
              wynkCoreProvider);
        this.screenNavigationUseCaseProvider = PlayerRemoteFactory.create(appPrefManagerProvider,
              wynkCoreProvider);
        // Produces the LauncherViewModel map entry. AppPrefManager reaches it twice: directly, and
        // through screenNavigationUseCaseProvider.
        this.launcherViewModelProvider = PlayerViewModelFactory.create(wynkDataUseCaseProvider,
              screenNavigationUseCaseProvider, appPrefManagerProvider, applicationProvider, syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // The next three lines form a chain. deepLinkParserProvider needs appSchedulersProvider,
        // and deeplinkResolverProvider needs deepLinkParserProvider, so they must stay in this
        // order. All three are scoped, so the DeepLinkParser and DeeplinkResolver are single
        // instances per component.
        this.appSchedulersProvider = DoubleCheck.provider(
              CoreUtilModuleProvideCoreUtilFactory.create(appComponentParam));
        this.deepLinkParserProvider = DoubleCheck.provider(
              RepositoryFactory.create(wynkDataProvider, appSchedulersProvider));
        this.deeplinkResolverProvider = DoubleCheck.provider(NavigationHandlerFactory.create(deepLinkParserProvider));
        // Needs both deepLinkParserProvider and deeplinkResolverProvider, so it must follow the
        // deep-link chain. It receives the same scoped resolver that the home-trending factory
        // gets.
        this.splashViewModelProvider = PlayerScreenFactory.create(appPrefManagerProvider,
              wynkCoreProvider, deeplinkResolverProvider, applicationProvider, syncItemUseCaseProvider,
              clearCacheUseCaseProvider, deepLinkParserProvider);
        // Feeds the PermissionViewModel key from both preference managers, the Application and the
        // two shared use cases.
        this.permissionViewModelProvider = PermissionControllerFactory.create(appPrefManagerProvider, corePrefManagerProvider,
              applicationProvider, syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // The LayoutRepositoryImpl is scoped. layoutUseCaseProvider on the next line is not,
        // so every LayoutUseCase it creates wraps this same repository instance.
        this.layoutRepositoryImplProvider = DoubleCheck.provider(
              HomeDataFactory.create(appPrefManagerProvider, wynkCoreProvider, appSchedulersProvider));
        this.layoutUseCaseProvider = HomeUseCaseFactory.create(
              layoutRepositoryImplProvider);
        // insertDownloadStateInItemUseCaseProvider and insertOnDeviceMapStateInItemUseCaseProvider feed four later factories:
        // contentUseCaseProvider, cachedLoadItemUseCaseProvider, loadItemUseCaseProvider and
        // loadOfflineSongsUseCaseProvider. Both must stay above those lines.
        this.insertDownloadStateInItemUseCaseProvider = InsertDownloadStateInItemUseCaseFactory.create(wynkDataProvider);
        this.insertOnDeviceMapStateInItemUseCaseProvider = InsertOnDeviceMapStateInItemUseCaseFactory.create(wynkDataProvider);
        // Builds the ContentUseCase that only homeTrendingViewModelProvider reads.
        this.contentUseCaseProvider = HomeRepositoryFactory.create(
              wynkDataProvider, insertDownloadStateInItemUseCaseProvider, insertOnDeviceMapStateInItemUseCaseProvider);
        // Feeds both homeTrendingViewModelProvider and detailViewModelProvider, so it must precede
        // both.
        this.cachedLoadItemUseCaseProvider = CachedLoadItemUseCaseFactory.create(wynkDataProvider, insertDownloadStateInItemUseCaseProvider,
              insertOnDeviceMapStateInItemUseCaseProvider);
        // Eight positional inputs: the layout, content and cached-load use cases plus the scoped
        // deeplinkResolverProvider, all assigned above.
        this.homeTrendingViewModelProvider = HomeTrendingViewModel_Factory.create(
              layoutUseCaseProvider, contentUseCaseProvider, cachedLoadItemUseCaseProvider, deeplinkResolverProvider,
              wynkCoreProvider, applicationProvider, syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // MyMusicViewModel needs only the Application and the two shared use cases.
        this.myMusicViewModelProvider =
              DetailComponentFactory.create(
                    applicationProvider,
                    syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // Fully qualified because the imported ServiceFactory, from di.factories, is a different
        // class that builds languageSelectionInteractorProvider.
        this.searchRepositoryProvider = com.dalvetix.music.video.features.search.ServiceFactory.create(appPrefManagerProvider,
              appSchedulersProvider);
        // Fully qualified: the imported HomeViewModelFactory builds homeViewModelProvider, while
        // this one builds the SearchViewModel entry from searchRepositoryProvider.
        this.searchViewModelProvider = com.dalvetix.music.video.di.home.viewmodel.HomeViewModelFactory.create(
              searchRepositoryProvider, applicationProvider, syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // Takes the scoped AppSchedulers along with WynkData. Only the detail ViewModel reads it.
        this.deleteLocalSongUseCaseProvider = DeleteLocalSongUseCaseFactory.create(wynkDataProvider, appSchedulersProvider);
        // Same three inputs as cachedLoadItemUseCaseProvider, so it also needs both insert-state
        // providers above.
        this.loadItemUseCaseProvider = LoadItemUseCaseFactory.create(wynkDataProvider, insertDownloadStateInItemUseCaseProvider,
              insertOnDeviceMapStateInItemUseCaseProvider);
        // Adds appSchedulersProvider to the same three inputs as loadItemUseCaseProvider.
        this.loadOfflineSongsUseCaseProvider = LoadOfflineSongsUseCaseFactory.create(wynkDataProvider, insertDownloadStateInItemUseCaseProvider,
              insertOnDeviceMapStateInItemUseCaseProvider, appSchedulersProvider);
        // NewInstanceFactory.create() is passed in directly and is not held in a field. This
        // factory also needs the three use case providers assigned just above it.
        this.detailViewModelProvider = DetailViewModel_Factory.create(
              deleteLocalSongUseCaseProvider, cachedLoadItemUseCaseProvider, NewInstanceFactory.create(), loadItemUseCaseProvider,
              loadOfflineSongsUseCaseProvider, corePrefManagerProvider, applicationProvider, syncItemUseCaseProvider,
              clearCacheUseCaseProvider);
        // SettingsViewModel built from the Application and the two shared use cases only.
        this.settingsViewModelProvider = AppSetupFactory.create(applicationProvider,
              syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // Seven inputs, from corePrefManagerProvider through clearCacheUseCaseProvider, in the
        // positional order ControllerFactory.create declares.
        this.appLanguageViewModelProvider = ControllerFactory.create(corePrefManagerProvider,
              appPrefManagerProvider, wynkCoreProvider, wynkDataProvider, applicationProvider, syncItemUseCaseProvider,
              clearCacheUseCaseProvider);
        // Fully qualified and distinct from the imported HomeViewModelFactory.
        // HomeDataSourceFactory.getInstance() is passed directly, and enterOTPViewModelProvider
        // takes it the same way.
        this.changeNumberViewModelProvider = com.dalvetix.music.video.changenumber.HomeViewModelFactory.create(
              HomeDataSourceFactory.getInstance(), wynkCoreProvider, applicationProvider,
              syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // HomeDataSourceFactory and HomeViewStateFactory both arrive as getInstance() results
        // rather than fields. The other seven inputs are component providers.
        this.enterOTPViewModelProvider = HomeFragmentFactory.create(
              HomeDataSourceFactory.getInstance(), HomeViewStateFactory.getInstance(), wynkCoreProvider,
              wynkDataProvider, corePrefManagerProvider, appPrefManagerProvider, applicationProvider, syncItemUseCaseProvider,
              clearCacheUseCaseProvider);
        // Uses the PlayerFactory imported from the player package. Its result is not a map key,
        // and only the next line reads it.
        this.playViewModelProvider = PlayerFactory.create(wynkDataProvider);
        // Fully qualified features.player.PlayerFactory, a different class from the one on the
        // line above. It produces the PlayerViewModel entry from playViewModelProvider, which must
        // therefore already be assigned.
        this.playerViewModelProvider = com.dalvetix.music.video.features.player.PlayerFactory.create(applicationProvider,
              playViewModelProvider,
              syncItemUseCaseProvider, clearCacheUseCaseProvider, wynkCoreProvider);
        // HelpSupportViewModel built from the Application and the two shared use cases.
        this.helpSupportViewModelProvider = AppViewModelFactory.create(applicationProvider,
              syncItemUseCaseProvider, clearCacheUseCaseProvider);
        // Sized for eighteen entries, the number of put calls that follow. build() turns them into
        // one map provider.
        MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> builder =
              MapProviderFactory.builder(18);
        // The raw casts are needed because, in Java generics, a Provider of a ViewModel subclass
        // is not a Provider of ViewModel. Each key is the class object under which its provider
        // sits in the map.
        builder.put(DownloadViewModel.class, (Provider) downloadViewModelProvider);
        builder.put(HomeViewModel.class, (Provider) homeViewModelProvider);
        builder.put(OnBoardingViewModel.class, (Provider) onBoardingViewModelProvider);
        builder.put(ContentLanguageViewModel.class, (Provider) contentLanguageViewModelProvider);
        builder.put(PreferenceSelectionViewModel.class, (Provider) preferenceSelectionViewModelProvider);
        builder.put(LauncherViewModel.class, (Provider) launcherViewModelProvider);
        builder.put(SplashViewModel.class, (Provider) splashViewModelProvider);
        builder.put(PermissionViewModel.class, (Provider) permissionViewModelProvider);
        builder.put(HomeTrendingViewModel.class, (Provider) homeTrendingViewModelProvider);
        builder.put(MyMusicViewModel.class,
              (Provider) myMusicViewModelProvider);
        builder.put(SearchViewModel.class, (Provider) searchViewModelProvider);
        builder.put(DetailViewModel.class, (Provider) detailViewModelProvider);
        builder.put(SettingsViewModel.class, (Provider) settingsViewModelProvider);
        builder.put(AppLanguageViewModel.class, (Provider) appLanguageViewModelProvider);
        builder.put(ChangeNumberViewModel.class, (Provider) changeNumberViewModelProvider);
        builder.put(EnterOTPViewModel.class, (Provider) enterOTPViewModelProvider);
        builder.put(PlayerViewModel.class, (Provider) playerViewModelProvider);
        builder.put(HelpSupportViewModel.class, (Provider) helpSupportViewModelProvider);
        // Runs after all eighteen puts, so the map provider holds every entry.
        this.viewModelFactoryMapProvider = builder.build();
        // Scoped, so there is one ViewModelFactory. It is handed the map provider rather than the
        // map.
        this.viewModelFactoryProvider = DoubleCheck.provider(
              ViewModelFactoryFactory.create(viewModelFactoryMapProvider));
        // Assigned last. Its inputs, the module and applicationProvider, were ready earlier, and
        // only PlayerService injection reads it.
        this.networkStateMonitorProvider = DoubleCheck.provider(
              StorageModuleProvideStorageFactory.create(appComponentParam, applicationProvider));
    }

    /**
     * Sets the dispatching injector first, which also marks the instance as injected for
     * DaggerApplication. The two get() calls at the end force the scoped
     * AppPrefManager to be created. Through corePrefManagerProvider they also create the scoped
     * ApiClient and CorePrefManager, if nothing has asked for them yet.
     */
    private WynkApplication injectApplication(WynkApplication instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, activityInjector());
        // The executor is a NetworkClient from a direct module call, not from
        // wynkDataProvider.
        WynkApplication_MembersInjector.injectExecutor(instance,
              NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent));
        // A new AppLifecycleObserver on each call, made with its no-argument constructor rather
        // than taken from the graph.
        WynkApplication_MembersInjector.injectLifecycleObserver(instance,
              new AppLifecycleObserver());
        WynkApplication_MembersInjector.injectAppSettings(instance, appPrefManagerProvider.get());
        WynkApplication_MembersInjector.injectAppPreferences(instance, corePrefManagerProvider.get());
        return instance;
    }

    /**
     * The component's only public injection method. The instance returned by injectApplication is
     * dropped because the caller already holds it.
     */
    @Override
    public void inject(WynkApplication sdkApplication) {
        injectApplication(sdkApplication);
    }

    /**
     * seedInstance() must run before build(). A null activity fails in seedInstance with a
     * NullPointerException from checkNotNull, and build() without a seed throws the
     * IllegalStateException raised by checkBuilderRequirement.
     */
    final class HomeActivitySubcomponentBuilder extends HomeActivitySubcomponent.HomeActivityBuilder {
        private FragmentManagerModule fragmentManagerModule;

        private HomeActivity seedInstance;

        @Override
        public void seedInstance(HomeActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public HomeActivitySubcomponent build() {
            // Nothing in this class assigns fragmentManagerModule before build(), so each build
            // creates a new FragmentManagerModule.
            if (fragmentManagerModule == null) {
                this.fragmentManagerModule = new FragmentManagerModule();
            }
            Preconditions.checkBuilderRequirement(seedInstance, HomeActivity.class);
            // The result is not cached. Each HomeActivity injection therefore produces its own
            // HomeActivitySubcomponentImpl with fresh activity-scoped providers.
            return new HomeActivitySubcomponentImpl(fragmentManagerModule, seedInstance);
        }
    }

    /**
     * Same contract as HomeActivitySubcomponentBuilder: seed first, then build, with a new module
     * and subcomponent per activity.
     */
    final class LauncherActivitySubcomponentBuilder extends LauncherActivitySubcomponent.LauncherActivityBuilder {
        private FragmentManagerModule fragmentManagerModule;

        private LauncherActivity seedInstance;

        @Override
        public void seedInstance(LauncherActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public LauncherActivitySubcomponent build() {
            if (fragmentManagerModule == null) {
                this.fragmentManagerModule = new FragmentManagerModule();
            }
            // Checked after the default module is set, so a missing seed is still reported even
            // though the module is always present.
            Preconditions.checkBuilderRequirement(seedInstance, LauncherActivity.class);
            return new LauncherActivitySubcomponentImpl(fragmentManagerModule, seedInstance);
        }
    }

    /**
     * Holds the objects scoped to one LauncherActivity: its FragmentManager, FragmentNavigator and
     * LauncherActivityRouter. The SplashFragment and PermissionFragment subcomponents are inner
     * classes, so they read these fields and the outer component's providers directly.
     */
    final class LauncherActivitySubcomponentImpl implements LauncherActivitySubcomponent {
        /**
         * Read by the fragment subcomponents, which wrap it in a new ActivityNavigator on each
         * injection.
         */
        private final LauncherActivity launcherActivity;

        /**
         * Keyed by SplashFragment in mapFragmentInjectors(), even though the builder type is
         * LauncherSecondFragmentBuilder.
         */
        private Provider<LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder> splashFragmentBuilderProvider;

        /**
         * Keyed by PermissionFragment; get() returns a new PermissionFragmentSubcomponentBuilder.
         */
        private Provider<LauncherFragmentSubcomponent.LauncherFragmentBuilder> permissionFragmentBuilderProvider;

        /**
         * Returns the seeded activity. fragmentManagerProvider and launcherActivityRouterProvider
         * take it as input.
         */
        private Provider<LauncherActivity> launcherActivityProvider;

        /**
         * One FragmentManager per subcomponent, created on the first get() from the module and
         * this activity.
         */
        private Provider<FragmentManager> fragmentManagerProvider;

        /**
         * Scoped per activity. This FragmentNavigator becomes the activity's session manager.
         */
        private Provider<FragmentNavigator> fragmentNavigatorProvider;

        /**
         * Scoped per activity, so the activity and both launcher fragments receive the same router
         * instance.
         */
        private Provider<LauncherActivityRouter> launcherActivityRouterProvider;

        /**
         * Stores the activity before initialize() runs, so the inner fragment subcomponents can
         * read it.
         */
        private LauncherActivitySubcomponentImpl(FragmentManagerModule fragmentManagerModuleParam,
                                                 LauncherActivity launcherActivityParam) {
            this.launcherActivity = launcherActivityParam;
            initialize(fragmentManagerModuleParam, launcherActivityParam);
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        /**
         * A new injector over a new eight-entry map on each call. The activity stores one, and
         * each fragment injection builds another, so fragments nested inside the splash or
         * permission fragments resolve the same keys.
         */
        private DispatchingAndroidInjector<Object> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        /**
         * The six application-level entries plus this activity's two fragments: six plus two makes
         * the eight the builder is sized for. A fragment class missing from this map, such as an
         * onboarding fragment, cannot be injected under this activity.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapFragmentInjectors() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8)
                  .put(LauncherActivity.class, (Provider) launcherBuilderProvider)
                  .put(OnBoardingActivity.class, (Provider) onBoardingBuilderProvider)
                  .put(HomeActivity.class, (Provider) homeBuilderProvider)
                  .put(ChangeMobileNumberActivity.class, (Provider) changeMobileNumberBuilderProvider)
                  .put(WebViewActivity.class, (Provider) webViewBuilderProvider)
                  .put(PlayerService.class, (Provider) playerServiceBuilderProvider)
                  .put(SplashFragment.class, (Provider) splashFragmentBuilderProvider)
                  .put(PermissionFragment.class, (Provider) permissionFragmentBuilderProvider).build();
        }

        /**
         * Each call to supportFragmentInjector() builds its own map. The
         * screen fields receive the activity-scoped FragmentNavigator and LauncherRouter.
         */
        private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
            // The activity hands this injector to its fragments, so they are resolved against this
            // subcomponent's map and scoped objects.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
            ScreenMembersInjector.injectEventTracker(instance, activityRouterProvider.get());
            ScreenMembersInjector.injectSessionManager(instance, fragmentNavigatorProvider.get());
            ScreenMembersInjector.injectAppPreferences(instance, corePrefManagerProvider.get());
            LauncherActivity_MembersInjector.injectTracker(instance, launcherActivityRouterProvider.get());
            // The component-wide scoped ViewModelFactory, the same instance every other screen
            // receives.
            LauncherActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Order matters here as in the outer initialize(): the activity provider precedes the
         * FragmentManager provider, which precedes FragmentNavigator, because each create() takes
         * the current value of the field above it.
         */
        private void initialize(final FragmentManagerModule fragmentManagerModuleParam,
                                final LauncherActivity launcherActivityParam) {
            this.splashFragmentBuilderProvider =
                  new Provider<LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder>() {
                      @Override
                      public LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder get() {
                          return new SplashFragmentSubcomponentBuilder();
                      }
                  };
            this.permissionFragmentBuilderProvider =
                  new Provider<LauncherFragmentSubcomponent.LauncherFragmentBuilder>() {
                      @Override
                      public LauncherFragmentSubcomponent.LauncherFragmentBuilder get() {
                          return new PermissionFragmentSubcomponentBuilder();
                      }
                  };
            this.launcherActivityProvider = InstanceFactory.create(launcherActivityParam);
            // DoubleCheck gives one FragmentManager per LauncherActivity subcomponent, built from
            // the module and the activity provider.
            this.fragmentManagerProvider =
                  DoubleCheck.provider(FragmentModuleProvideFragmentManagerFactory.create(
                        fragmentManagerModuleParam,
                        (Provider) launcherActivityProvider));
            // Combines this activity's FragmentManager with the component-scoped ActivityRouter
            // and the Application. The result is scoped per activity.
            this.fragmentNavigatorProvider = DoubleCheck.provider(FragmentSetupFactory.create(fragmentManagerProvider,
                  activityRouterProvider, applicationProvider));
            // Fully qualified PlayerFactory from di.player.factory, a different class from the
            // imported player.PlayerFactory. It builds the scoped LauncherActivityRouter from the
            // activity alone.
            this.launcherActivityRouterProvider =
                  DoubleCheck.provider(com.dalvetix.music.video.di.player.factory.PlayerFactory.create((Provider) launcherActivityProvider));
        }

        @Override
        public void inject(LauncherActivity instance) {
            injectLauncherActivity(instance);
        }

        /**
         * Builds the SplashFragment subcomponent. Like every fragment builder here, it throws on a
         * null seed or on build() without a seed.
         */
        final class SplashFragmentSubcomponentBuilder extends LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder {
            private SplashFragment seedInstance;

            @Override
            public void seedInstance(SplashFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public LauncherSecondFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SplashFragment.class);
                return new SplashFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Keeps no state. The seed passed to the constructor is dropped, and each injection reads
         * the enclosing launcher subcomponent and the outer component.
         */
        private final class SplashFragmentSubcomponentImpl implements LauncherSecondFragmentSubcomponent {
            private SplashFragmentSubcomponentImpl(SplashFragment seedInstance) {
            }

            /**
             * A new ActivityNavigator around the enclosing LauncherActivity on each call. It wraps
             * the activity, not the fragment.
             */
            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(launcherActivity);
            }

            private SplashFragment injectSplashFragment(SplashFragment instance) {
                // Each fragment gets a new injector over the activity's eight-entry map, so its
                // child fragments resolve the same keys.
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                // The ViewModelFactory here and the router on the next line are the same instances
                // that LauncherActivity received.
                LauncherScreenMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                LauncherScreenMembersInjector.injectTracker(instance,
                      launcherActivityRouterProvider.get());
                return instance;
            }

            @Override
            public void inject(SplashFragment instance) {
                injectSplashFragment(instance);
            }
        }

        /**
         * Builds the PermissionFragment subcomponent. build() requires seedInstance() to have run.
         */
        final class PermissionFragmentSubcomponentBuilder extends LauncherFragmentSubcomponent.LauncherFragmentBuilder {
            private PermissionFragment seedInstance;

            @Override
            public void seedInstance(PermissionFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public LauncherFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, PermissionFragment.class);
                return new PermissionFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Same steps as the splash subcomponent, plus a CorePrefManager given as the core util.
         */
        private final class PermissionFragmentSubcomponentImpl implements LauncherFragmentSubcomponent {
            private PermissionFragmentSubcomponentImpl(PermissionFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(launcherActivity);
            }

            private PermissionFragment injectPermissionFragment(PermissionFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                LauncherViewMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                LauncherViewMembersInjector.injectTracker(instance,
                      launcherActivityRouterProvider.get());
                // Of the two launcher fragments, only PermissionFragment receives CorePrefManager.
                LauncherViewMembersInjector.injectCoreUtil(instance, corePrefManagerProvider.get());
                return instance;
            }

            @Override
            public void inject(PermissionFragment instance) {
                injectPermissionFragment(instance);
            }
        }
    }

    /**
     * Builder for the onboarding subcomponent. Each build() pairs a new FragmentManagerModule with
     * the seeded activity.
     */
    final class OnBoardingActivitySubcomponentBuilder extends OnBoardingActivitySubcomponent.OnBoardingActivityBuilder {
        private FragmentManagerModule fragmentManagerModule;

        private OnBoardingActivity seedInstance;

        @Override
        public void seedInstance(OnBoardingActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public OnBoardingActivitySubcomponent build() {
            if (fragmentManagerModule == null) {
                this.fragmentManagerModule = new FragmentManagerModule();
            }
            Preconditions.checkBuilderRequirement(seedInstance, OnBoardingActivity.class);
            return new OnBoardingActivitySubcomponentImpl(fragmentManagerModule, seedInstance);
        }
    }

    /**
     * Holds the OnBoardingActivity-scoped FragmentManager, FragmentNavigator and
     * OnBoardingNavigator. Its three fragment subcomponents are inner classes that share the
     * scoped navigator.
     */
    final class OnBoardingActivitySubcomponentImpl implements OnBoardingActivitySubcomponent {
        private final OnBoardingActivity onBoardingActivity;

        /**
         * Keyed by ChangeAppLanguageFragment; get() returns an OnBoardingLoginSubcomponentBuilder.
         */
        private Provider<OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder> onBoardingFragmentBuilderProvider;

        /**
         * Keyed by LanguageSelectionFragment; get() returns an OnBoardingOtpSubcomponentBuilder.
         */
        private Provider<OnBoardingSecondSubcomponent.OnBoardingSecondBuilder> onBoardingSecondBuilderProvider;

        /**
         * Keyed by PreferenceSelectionFragment; get() returns a
         * PreferenceSelectionSubcomponentBuilder.
         */
        private Provider<OnBoardingThirdSubcomponent.OnBoardingThirdBuilder> onBoardingThirdBuilderProvider;

        private Provider<OnBoardingActivity> onBoardingActivityProvider;

        private Provider<FragmentManager> fragmentManagerProvider;

        private Provider<FragmentNavigator> fragmentNavigatorProvider;

        /**
         * Scoped per activity. The activity's presenter field and all three onboarding fragments
         * receive this one instance.
         */
        private Provider<OnBoardingNavigator> onBoardingNavigatorProvider;

        private OnBoardingActivitySubcomponentImpl(FragmentManagerModule fragmentManagerModuleParam,
                                                   OnBoardingActivity onBoardingActivityParam) {
            this.onBoardingActivity = onBoardingActivityParam;
            initialize(fragmentManagerModuleParam, onBoardingActivityParam);
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        private DispatchingAndroidInjector<Object> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        /**
         * The six application-level keys plus three onboarding fragments, nine in all, which
         * matches the builder's size.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapFragmentInjectors() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(9)
                  .put(LauncherActivity.class, (Provider) launcherBuilderProvider)
                  .put(OnBoardingActivity.class, (Provider) onBoardingBuilderProvider)
                  .put(HomeActivity.class, (Provider) homeBuilderProvider)
                  .put(ChangeMobileNumberActivity.class, (Provider) changeMobileNumberBuilderProvider)
                  .put(WebViewActivity.class, (Provider) webViewBuilderProvider)
                  .put(PlayerService.class, (Provider) playerServiceBuilderProvider)
                  .put(ChangeAppLanguageFragment.class, (Provider) onBoardingFragmentBuilderProvider)
                  .put(LanguageSelectionFragment.class, (Provider) onBoardingSecondBuilderProvider)
                  .put(PreferenceSelectionFragment.class, (Provider) onBoardingThirdBuilderProvider).build();
        }

        private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
            ScreenMembersInjector.injectEventTracker(instance, activityRouterProvider.get());
            ScreenMembersInjector.injectSessionManager(instance, fragmentNavigatorProvider.get());
            ScreenMembersInjector.injectAppPreferences(instance, corePrefManagerProvider.get());
            // The presenter slot receives the scoped OnBoardingNavigator.
            OnBoardingActivityMembersInjector.injectPresenter(instance, onBoardingNavigatorProvider.get());
            // The navigator slot receives the component-scoped AppPrefManager.
            OnBoardingActivityMembersInjector.injectNavigator(instance, appPrefManagerProvider.get());
            OnBoardingActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Builder providers come first, then activity, FragmentManager and FragmentNavigator in
         * that order. The onboarding navigator reads only the activity provider.
         */
        private void initialize(final FragmentManagerModule fragmentManagerModuleParam,
                                final OnBoardingActivity onBoardingActivityParam) {
            this.onBoardingFragmentBuilderProvider =
                  new Provider<OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder>() {
                      @Override
                      public OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder get() {
                          return new OnBoardingLoginSubcomponentBuilder();
                      }
                  };
            this.onBoardingSecondBuilderProvider =
                  new Provider<OnBoardingSecondSubcomponent.OnBoardingSecondBuilder>() {
                      @Override
                      public OnBoardingSecondSubcomponent.OnBoardingSecondBuilder get() {
                          return new OnBoardingOtpSubcomponentBuilder();
                      }
                  };
            this.onBoardingThirdBuilderProvider =
                  new Provider<OnBoardingThirdSubcomponent.OnBoardingThirdBuilder>() {
                      @Override
                      public OnBoardingThirdSubcomponent.OnBoardingThirdBuilder get() {
                          return new PreferenceSelectionSubcomponentBuilder();
                      }
                  };
            this.onBoardingActivityProvider = InstanceFactory.create(onBoardingActivityParam);
            this.fragmentManagerProvider =
                  DoubleCheck.provider(FragmentModuleProvideFragmentManagerFactory.create(
                        fragmentManagerModuleParam,
                        (Provider) onBoardingActivityProvider));
            this.fragmentNavigatorProvider = DoubleCheck.provider(FragmentSetupFactory.create(fragmentManagerProvider,
                  activityRouterProvider, applicationProvider));
            // Scoped navigator built from the activity alone, not from the FragmentNavigator.
            this.onBoardingNavigatorProvider = DoubleCheck.provider(
                  OnBoardingPresenterFactory.create((Provider) onBoardingActivityProvider));
        }

        @Override
        public void inject(OnBoardingActivity instance) {
            injectOnBoardingActivity(instance);
        }

        /**
         * Builds the subcomponent for ChangeAppLanguageFragment.
         */
        final class OnBoardingLoginSubcomponentBuilder extends OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder {
            private ChangeAppLanguageFragment seedInstance;

            @Override
            public void seedInstance(ChangeAppLanguageFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public OnBoardingFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, ChangeAppLanguageFragment.class);
                return new OnBoardingLoginSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Stateless. Injects ChangeAppLanguageFragment from the enclosing onboarding subcomponent.
         */
        private final class OnBoardingLoginSubcomponentImpl implements OnBoardingFragmentSubcomponent {
            private OnBoardingLoginSubcomponentImpl(ChangeAppLanguageFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(onBoardingActivity);
            }

            private ChangeAppLanguageFragment injectChangeAppLanguageFragment(ChangeAppLanguageFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                AdapterMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                AdapterMembersInjector.injectPresenter(instance, onBoardingNavigatorProvider.get());
                // ChangeAppLanguageFragment is the only onboarding fragment given CorePrefManager,
                // which it receives as config.
                AdapterMembersInjector.injectConfig(instance, corePrefManagerProvider.get());
                return instance;
            }

            @Override
            public void inject(ChangeAppLanguageFragment instance) {
                injectChangeAppLanguageFragment(instance);
            }
        }

        /**
         * Builds the subcomponent for PreferenceSelectionFragment.
         */
        final class PreferenceSelectionSubcomponentBuilder extends OnBoardingThirdSubcomponent.OnBoardingThirdBuilder {
            private PreferenceSelectionFragment seedInstance;

            @Override
            public void seedInstance(PreferenceSelectionFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public OnBoardingThirdSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, PreferenceSelectionFragment.class);
                return new PreferenceSelectionSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Stateless. Injects PreferenceSelectionFragment with the shared navigator and
         * ViewModelFactory.
         */
        private final class PreferenceSelectionSubcomponentImpl implements OnBoardingThirdSubcomponent {
            private PreferenceSelectionSubcomponentImpl(PreferenceSelectionFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(onBoardingActivity);
            }

            private PreferenceSelectionFragment injectPreferenceSelectionFragment(PreferenceSelectionFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                ViewModelMembersInjector.injectPresenter(instance, onBoardingNavigatorProvider.get());
                ViewModelMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }

            @Override
            public void inject(PreferenceSelectionFragment instance) {
                injectPreferenceSelectionFragment(instance);
            }
        }

        /**
         * Builds the subcomponent for LanguageSelectionFragment.
         */
        final class OnBoardingOtpSubcomponentBuilder extends OnBoardingSecondSubcomponent.OnBoardingSecondBuilder {
            private LanguageSelectionFragment seedInstance;

            @Override
            public void seedInstance(LanguageSelectionFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public OnBoardingSecondSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, LanguageSelectionFragment.class);
                return new OnBoardingOtpSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Stateless. Injects LanguageSelectionFragment with the shared factory and the onboarding
         * navigator.
         */
        private final class OnBoardingOtpSubcomponentImpl implements OnBoardingSecondSubcomponent {
            private OnBoardingOtpSubcomponentImpl(LanguageSelectionFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(onBoardingActivity);
            }

            private LanguageSelectionFragment injectLanguageSelectionFragment(LanguageSelectionFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                StateMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                StateMembersInjector.injectPresenter(instance, onBoardingNavigatorProvider.get());
                return instance;
            }

            @Override
            public void inject(LanguageSelectionFragment instance) {
                injectLanguageSelectionFragment(instance);
            }
        }
    }

    /**
     * Builder for ChangeMobileNumberActivity, with the same seed-then-build contract and default
     * module.
     */
    final class ChangeMobileNumberActivitySubcomponentBuilder extends ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder {
        private FragmentManagerModule fragmentManagerModule;

        private ChangeMobileNumberActivity seedInstance;

        @Override
        public void seedInstance(ChangeMobileNumberActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public ChangeMobileNumberActivitySubcomponent build() {
            if (fragmentManagerModule == null) {
                this.fragmentManagerModule = new FragmentManagerModule();
            }
            Preconditions.checkBuilderRequirement(seedInstance, ChangeMobileNumberActivity.class);
            return new ChangeMobileNumberActivitySubcomponentImpl(fragmentManagerModule, seedInstance);
        }
    }

    /**
     * Holds the ChangeMobileNumberActivity-scoped FragmentManager, FragmentNavigator and
     * ChangeNumberRouter. The EnterMobileNumber and EnterOTP fragment subcomponents read them.
     */
    final class ChangeMobileNumberActivitySubcomponentImpl implements ChangeMobileNumberActivitySubcomponent {
        /**
         * The activity that each fragment's ActivityNavigator wraps.
         */
        private final ChangeMobileNumberActivity activity;

        /**
         * Keyed by EnterMobileNumberFragment; get() returns a
         * ChangeMobileDialogSubcomponentBuilder.
         */
        private Provider<ChangePhoneNumberFragmentSubcomponent.ChangePhoneNumberFragmentBuilder> changePhoneNumberFragmentBuilderProvider;

        /**
         * Keyed by EnterOTPFragment; get() returns a ChangeMobileFragmentSubcomponentBuilder.
         */
        private Provider<ChangePhoneNumberDetailSubcomponent.ChangePhoneNumberDetailBuilder> changePhoneNumberDetailBuilderProvider;

        private Provider<ChangeMobileNumberActivity> changeMobileNumberActivityProvider;

        private Provider<FragmentManager> fragmentManagerProvider;

        private Provider<FragmentNavigator> fragmentNavigatorProvider;

        /**
         * Scoped per activity, so the activity and both phone-number fragments share one router
         * instance.
         */
        private Provider<ChangeNumberRouter> changeNumberRouterProvider;

        private ChangeMobileNumberActivitySubcomponentImpl(FragmentManagerModule fragmentManagerModuleParam,
                                                           ChangeMobileNumberActivity activityParam) {
            this.activity = activityParam;
            initialize(fragmentManagerModuleParam, activityParam);
        }

        /**
         * The six application-level keys plus two phone-number fragments, eight in all.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapFragmentInjectors() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8)
                  .put(LauncherActivity.class, (Provider) launcherBuilderProvider)
                  .put(OnBoardingActivity.class, (Provider) onBoardingBuilderProvider)
                  .put(HomeActivity.class, (Provider) homeBuilderProvider)
                  .put(ChangeMobileNumberActivity.class, (Provider) changeMobileNumberBuilderProvider)
                  .put(WebViewActivity.class, (Provider) webViewBuilderProvider)
                  .put(PlayerService.class, (Provider) playerServiceBuilderProvider)
                  .put(EnterMobileNumberFragment.class, (Provider) changePhoneNumberFragmentBuilderProvider)
                  .put(EnterOTPFragment.class, (Provider) changePhoneNumberDetailBuilderProvider).build();
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        private DispatchingAndroidInjector<Object> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        /**
         * Unlike the launcher, onboarding and home activities, this activity receives no
         * ViewModelFactory; its fragments do.
         */
        private ChangeMobileNumberActivity injectChangeMobileNumberActivity(ChangeMobileNumberActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
            ScreenMembersInjector.injectEventTracker(instance, activityRouterProvider.get());
            ScreenMembersInjector.injectSessionManager(instance, fragmentNavigatorProvider.get());
            ScreenMembersInjector.injectAppPreferences(instance, corePrefManagerProvider.get());
            // The repository slot receives the scoped ChangeNumberRouter.
            ChangeMobileNumberActivityMembersInjector.injectRepository(instance, changeNumberRouterProvider.get());
            return instance;
        }

        /**
         * Same order rule as the other activities: activity provider, then FragmentManager, then
         * FragmentNavigator. The router needs only the activity provider.
         */
        private void initialize(final FragmentManagerModule fragmentManagerModuleParam,
                                final ChangeMobileNumberActivity activityParam) {
            this.changePhoneNumberFragmentBuilderProvider =
                  new Provider<ChangePhoneNumberFragmentSubcomponent.ChangePhoneNumberFragmentBuilder>() {
                      @Override
                      public ChangePhoneNumberFragmentSubcomponent.ChangePhoneNumberFragmentBuilder get() {
                          return new ChangeMobileDialogSubcomponentBuilder();
                      }
                  };
            this.changePhoneNumberDetailBuilderProvider =
                  new Provider<ChangePhoneNumberDetailSubcomponent.ChangePhoneNumberDetailBuilder>() {
                      @Override
                      public ChangePhoneNumberDetailSubcomponent.ChangePhoneNumberDetailBuilder get() {
                          return new ChangeMobileFragmentSubcomponentBuilder();
                      }
                  };
            this.changeMobileNumberActivityProvider = InstanceFactory.create(activityParam);
            this.fragmentManagerProvider =
                  DoubleCheck.provider(FragmentModuleProvideFragmentManagerFactory.create(
                        fragmentManagerModuleParam, (Provider) changeMobileNumberActivityProvider));
            this.fragmentNavigatorProvider = DoubleCheck.provider(FragmentSetupFactory.create(fragmentManagerProvider,
                  activityRouterProvider, applicationProvider));
            // Fully qualified changenumber.flow.HomeDataFactory, a different class from the
            // imported features.home.data.HomeDataFactory used for layoutRepositoryImplProvider.
            this.changeNumberRouterProvider =
                  DoubleCheck.provider(com.dalvetix.music.video.changenumber.flow.HomeDataFactory.create(
                        (Provider) changeMobileNumberActivityProvider));
        }

        @Override
        public void inject(ChangeMobileNumberActivity instance) {
            injectChangeMobileNumberActivity(instance);
        }

        /**
         * Builds the EnterOTPFragment subcomponent.
         */
        final class ChangeMobileFragmentSubcomponentBuilder extends ChangePhoneNumberDetailSubcomponent.ChangePhoneNumberDetailBuilder {
            private EnterOTPFragment seedInstance;

            @Override
            public void seedInstance(EnterOTPFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public ChangePhoneNumberDetailSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, EnterOTPFragment.class);
                return new ChangeMobileFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class ChangeMobileFragmentSubcomponentImpl implements ChangePhoneNumberDetailSubcomponent {
            private ChangeMobileFragmentSubcomponentImpl(EnterOTPFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(activity);
            }

            /**
             * Receives the same ChangeNumberRouter as EnterMobileNumberFragment and the activity.
             */
            private EnterOTPFragment injectEnterOTPFragment(EnterOTPFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                ChangeNumberHostMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                ChangeNumberHostMembersInjector.injectRepository(instance, changeNumberRouterProvider.get());
                return instance;
            }

            @Override
            public void inject(EnterOTPFragment instance) {
                injectEnterOTPFragment(instance);
            }
        }

        /**
         * Builds the EnterMobileNumberFragment subcomponent.
         */
        final class ChangeMobileDialogSubcomponentBuilder extends ChangePhoneNumberFragmentSubcomponent.ChangePhoneNumberFragmentBuilder {
            private EnterMobileNumberFragment seedInstance;

            @Override
            public void seedInstance(EnterMobileNumberFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public ChangePhoneNumberFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, EnterMobileNumberFragment.class);
                return new ChangeMobileDialogSubcomponentImpl(seedInstance);
            }
        }

        private final class ChangeMobileDialogSubcomponentImpl implements ChangePhoneNumberFragmentSubcomponent {
            private ChangeMobileDialogSubcomponentImpl(EnterMobileNumberFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(activity);
            }

            private EnterMobileNumberFragment injectEnterMobileNumberFragment(EnterMobileNumberFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                ChangeNumberFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                ChangeNumberFragmentMembersInjector.injectRepository(instance,
                      changeNumberRouterProvider.get());
                // Also receives the component-scoped WynkCore as its network helper, which
                // EnterOTPFragment does not get.
                ChangeNumberFragmentMembersInjector.injectNetworkHelper(instance, wynkCoreProvider.get());
                return instance;
            }

            @Override
            public void inject(EnterMobileNumberFragment instance) {
                injectEnterMobileNumberFragment(instance);
            }
        }
    }

    /**
     * Unlike the activity builders, keeps a PlayerModule instead of a FragmentManagerModule.
     * build() creates the module when it is unset, and nothing in this class ever sets it first.
     */
    final class PlayerServiceSubcomponentBuilder extends PlayerServiceSubcomponent.PlayerServiceBuilder {
        private PlayerModule playerModule;

        /**
         * Set only through seedInstance(). build() checks it before constructing the subcomponent.
         */
        private PlayerService service;

        @Override
        public void seedInstance(PlayerService instance) {
            this.service = Preconditions.checkNotNull(instance);
        }

        @Override
        public PlayerServiceSubcomponent build() {
            if (playerModule == null) {
                this.playerModule = new PlayerModule();
            }
            Preconditions.checkBuilderRequirement(service, PlayerService.class);
            return new PlayerServiceSubcomponentImpl(playerModule, service);
        }
    }

    /**
     * Keeps only the PlayerModule: the service passed in is not stored, and nothing is scoped per
     * service, so each injection runs every provision again.
     */
    private final class PlayerServiceSubcomponentImpl implements PlayerServiceSubcomponent {
        private PlayerServiceSubcomponentImpl(PlayerModule playerModuleParam, PlayerService serviceParam) {
            this.playerModule = playerModuleParam;
        }

        /**
         * Final and assigned in the constructor, so it is set exactly once per subcomponent.
         */
        private final PlayerModule playerModule;

        /**
         * Sets no AndroidInjector, unlike the activities and fragments. PlayerService receives
         * only these four fields.
         */
        private PlayerService injectPlayerService(PlayerService instance) {
            // Calls the module directly on each injection. This subcomponent does not cache the
            // player queue.
            PlayerServiceInjector.injectPlayerQueue(instance, PlayerModuleProvidePlayerFactory.providePlayer(playerModule));
            // A direct module call, not a call through wynkDataProvider.
            PlayerServiceInjector.injectDataRepository(instance,
                  NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent));
            // The same scoped AppSchedulers instance the rest of the component uses.
            PlayerServiceInjector.injectAppSchedulers(instance, appSchedulersProvider.get());
            // The only reader of networkStateMonitorProvider, so the first service injection
            // creates the monitor.
            PlayerServiceInjector.injectNetworkStateMonitor(instance, networkStateMonitorProvider.get());
            return instance;
        }

        @Override
        public void inject(PlayerService instance) {
            injectPlayerService(instance);
        }
    }

    /**
     * Builder for WebViewActivity. The seed becomes the value of the activity provider.
     */
    final class WebViewActivitySubcomponentBuilder extends WebViewActivitySubcomponent.WebViewActivityBuilder {
        private FragmentManagerModule fragmentManagerModule;

        private WebViewActivity seedInstance;

        @Override
        public void seedInstance(WebViewActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public WebViewActivitySubcomponent build() {
            if (fragmentManagerModule == null) {
                this.fragmentManagerModule = new FragmentManagerModule();
            }
            Preconditions.checkBuilderRequirement(seedInstance, WebViewActivity.class);
            return new WebViewActivitySubcomponentImpl(fragmentManagerModule, seedInstance);
        }
    }

    /**
     * Has no fragment builders of its own. Its support fragment injector uses the
     * application-level map from mapActivityInjectors().
     */
    private final class WebViewActivitySubcomponentImpl implements WebViewActivitySubcomponent {
        /**
         * Only input to fragmentManagerProvider. The activity is not kept in its own field because
         * no fragment subcomponent here reads it.
         */
        private Provider<WebViewActivity> webViewActivityProvider;

        private Provider<FragmentManager> fragmentManagerProvider;

        /**
         * Scoped per WebViewActivity. It becomes the activity's session manager.
         */
        private Provider<FragmentNavigator> fragmentNavigatorProvider;

        /**
         * Passes the activity straight to initialize().
         */
        private WebViewActivitySubcomponentImpl(FragmentManagerModule fragmentManagerModuleParam,
                                                WebViewActivity webViewActivityParam) {
            initialize(fragmentManagerModuleParam, webViewActivityParam);
        }

        private DispatchingAndroidInjector<Object> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapActivityInjectors(),
                  Collections.emptyMap());
        }

        /**
         * Activity provider, then FragmentManager, then FragmentNavigator, because each reads the
         * field before it.
         */
        private void initialize(final FragmentManagerModule fragmentManagerModuleParam,
                                final WebViewActivity webViewActivityParam) {
            this.webViewActivityProvider = InstanceFactory.create(webViewActivityParam);
            this.fragmentManagerProvider = DoubleCheck.provider(
                  FragmentModuleProvideFragmentManagerFactory.create(fragmentManagerModuleParam,
                        (Provider) webViewActivityProvider));
            this.fragmentNavigatorProvider = DoubleCheck.provider(FragmentSetupFactory.create(fragmentManagerProvider,
                  activityRouterProvider, applicationProvider));
        }

        /**
         * Sets only the base injector and the three shared screen fields. No ViewModelFactory is
         * injected.
         */
        private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
            ScreenMembersInjector.injectEventTracker(instance, activityRouterProvider.get());
            ScreenMembersInjector.injectSessionManager(instance, fragmentNavigatorProvider.get());
            ScreenMembersInjector.injectAppPreferences(instance, corePrefManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(WebViewActivity instance) {
            injectWebViewActivity(instance);
        }
    }

    /**
     * Holds HomeActivity-scoped state: FragmentManager, FragmentNavigator and HomeNavigator. Its
     * eight fragment subcomponents are inner classes, and all of them except
     * DevOptionImageFragment receive the shared HomeNavigator.
     */
    final class HomeActivitySubcomponentImpl implements HomeActivitySubcomponent {
        private final HomeActivity homeActivity;

        /**
         * Keyed by HomeTrendingFragment; get() returns a HomeProfileSubcomponentBuilder.
         */
        private Provider<HomeFragmentSubcomponent.HomeFragmentBuilder> homeTrendingFragmentBuilderProvider;

        /**
         * Keyed by MyMusicFragment; get() returns a HomeChartSubcomponentBuilder.
         */
        private Provider<ArtistFragmentSubcomponent.ArtistFragmentBuilder> myMusicFragmentBuilderProvider;

        /**
         * Keyed by SettingsFragment; get() returns a HomeMyMusicSubcomponentBuilder.
         */
        private Provider<LibraryFragmentSubcomponent.LibraryFragmentBuilder> settingsFragmentBuilderProvider;

        /**
         * Keyed by SearchFragment; get() returns a HomeSearchSubcomponentBuilder.
         */
        private Provider<SearchFragmentSubcomponent.SearchFragmentBuilder> searchFragmentBuilderProvider;

        /**
         * Keyed by DetailFragment; get() returns a HomeDialogSubcomponentBuilder.
         */
        private Provider<VideoFragmentSubcomponent.VideoFragmentBuilder> detailFragmentBuilderProvider;

        /**
         * Keyed by DevOptionImageFragment; get() returns a PlayerSubcomponentBuilder.
         */
        private Provider<VideoFeatureSubcomponent.VideoFeatureBuilder> devOptionImageFragmentBuilderProvider;

        /**
         * Keyed by PlayerQueueFragment; get() returns a PlayerQueueSubcomponentBuilder.
         */
        private Provider<PlayerQueueFragmentSubcomponent.PlayerQueueFragmentBuilder> playerQueueFragmentBuilderProvider;

        /**
         * Keyed by HelpSupportFragment; get() returns a HomeRecommendationSubcomponentBuilder.
         */
        private Provider<VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder> helpSupportFragmentBuilderProvider;

        private Provider<HomeActivity> homeActivityProvider;

        private Provider<FragmentManager> fragmentManagerProvider;

        private Provider<FragmentNavigator> fragmentNavigatorProvider;

        /**
         * Scoped per activity. It is built from the activity, ActivityRouter and FragmentNavigator
         * providers.
         */
        private Provider<HomeNavigator> homeNavigatorProvider;

        private HomeActivitySubcomponentImpl(FragmentManagerModule fragmentManagerModuleParam,
                                             HomeActivity homeActivityParam) {
            this.homeActivity = homeActivityParam;
            initialize(fragmentManagerModuleParam, homeActivityParam);
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        /**
         * A new injector over a new fourteen-entry map on each call, as in the other activity
         * subcomponents.
         */
        private DispatchingAndroidInjector<Object> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(mapFragmentInjectors(),
                  Collections.emptyMap());
        }

        /**
         * The six application-level keys plus eight home fragments, fourteen in all.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapFragmentInjectors() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(14)
                  .put(LauncherActivity.class, (Provider) launcherBuilderProvider)
                  .put(OnBoardingActivity.class, (Provider) onBoardingBuilderProvider)
                  .put(HomeActivity.class, (Provider) homeBuilderProvider)
                  .put(ChangeMobileNumberActivity.class, (Provider) changeMobileNumberBuilderProvider)
                  .put(WebViewActivity.class, (Provider) webViewBuilderProvider)
                  .put(PlayerService.class, (Provider) playerServiceBuilderProvider)
                  .put(HomeTrendingFragment.class, (Provider) homeTrendingFragmentBuilderProvider)
                  .put(MyMusicFragment.class, (Provider) myMusicFragmentBuilderProvider)
                  .put(SettingsFragment.class, (Provider) settingsFragmentBuilderProvider)
                  .put(SearchFragment.class, (Provider) searchFragmentBuilderProvider)
                  .put(DetailFragment.class, (Provider) detailFragmentBuilderProvider)
                  .put(DevOptionImageFragment.class, (Provider) devOptionImageFragmentBuilderProvider)
                  .put(PlayerQueueFragment.class, (Provider) playerQueueFragmentBuilderProvider)
                  .put(HelpSupportFragment.class, (Provider) helpSupportFragmentBuilderProvider).build();
        }

        private HomeActivity injectHomeActivity(HomeActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
            ScreenMembersInjector.injectEventTracker(instance, activityRouterProvider.get());
            ScreenMembersInjector.injectSessionManager(instance, fragmentNavigatorProvider.get());
            ScreenMembersInjector.injectAppPreferences(instance, corePrefManagerProvider.get());
            HomeActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            HomeActivityMembersInjector.injectHomePresenter(instance, homeNavigatorProvider.get());
            // The connectivity slot receives the component-scoped AppPrefManager.
            HomeActivityMembersInjector.injectConnectivity(instance, appPrefManagerProvider.get());
            HomeActivityMembersInjector.injectAppSchedulers(instance, appSchedulersProvider.get());
            // Built per HomeActivity injection by the outer component's createSongUseCase(), so
            // two HomeActivity instances never share it.
            HomeActivityMembersInjector.injectMusicService(instance, createSongUseCase());
            // Also new per injection, from playStorageSongUseCase() below.
            HomeActivityMembersInjector.injectPlayerManager(instance, playStorageSongUseCase());
            return instance;
        }

        private void initialize(final FragmentManagerModule fragmentManagerModuleParam,
                                final HomeActivity homeActivityParam) {
            this.homeTrendingFragmentBuilderProvider =
                  new Provider<HomeFragmentSubcomponent.HomeFragmentBuilder>() {
                      @Override
                      public HomeFragmentSubcomponent.HomeFragmentBuilder get() {
                          return new HomeProfileSubcomponentBuilder();
                      }
                  };
            this.myMusicFragmentBuilderProvider =
                  new Provider<ArtistFragmentSubcomponent.ArtistFragmentBuilder>() {
                      @Override
                      public ArtistFragmentSubcomponent.ArtistFragmentBuilder get() {
                          return new HomeChartSubcomponentBuilder();
                      }
                  };
            this.settingsFragmentBuilderProvider =
                  new Provider<LibraryFragmentSubcomponent.LibraryFragmentBuilder>() {
                      @Override
                      public LibraryFragmentSubcomponent.LibraryFragmentBuilder get() {
                          return new HomeMyMusicSubcomponentBuilder();
                      }
                  };
            this.searchFragmentBuilderProvider =
                  new Provider<SearchFragmentSubcomponent.SearchFragmentBuilder>() {
                      @Override
                      public SearchFragmentSubcomponent.SearchFragmentBuilder get() {
                          return new HomeSearchSubcomponentBuilder();
                      }
                  };
            this.detailFragmentBuilderProvider =
                  new Provider<VideoFragmentSubcomponent.VideoFragmentBuilder>() {
                      @Override
                      public VideoFragmentSubcomponent.VideoFragmentBuilder get() {
                          return new HomeDialogSubcomponentBuilder();
                      }
                  };
            this.devOptionImageFragmentBuilderProvider =
                  new Provider<VideoFeatureSubcomponent.VideoFeatureBuilder>() {
                      @Override
                      public VideoFeatureSubcomponent.VideoFeatureBuilder get() {
                          return new PlayerSubcomponentBuilder();
                      }
                  };
            this.playerQueueFragmentBuilderProvider =
                  new Provider<PlayerQueueFragmentSubcomponent.PlayerQueueFragmentBuilder>() {
                      @Override
                      public PlayerQueueFragmentSubcomponent.PlayerQueueFragmentBuilder get() {
                          return new PlayerQueueSubcomponentBuilder();
                      }
                  };
            this.helpSupportFragmentBuilderProvider =
                  new Provider<VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder>() {
                      @Override
                      public VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder get() {
                          return new HomeRecommendationSubcomponentBuilder();
                      }
                  };
            // The seeded activity. Both fragmentManagerProvider and homeNavigatorProvider read it.
            this.homeActivityProvider = InstanceFactory.create(homeActivityParam);
            this.fragmentManagerProvider = DoubleCheck.provider(
                  FragmentModuleProvideFragmentManagerFactory.create(fragmentManagerModuleParam,
                        (Provider) homeActivityProvider));
            this.fragmentNavigatorProvider = DoubleCheck.provider(FragmentSetupFactory.create(fragmentManagerProvider,
                  activityRouterProvider, applicationProvider));
            // Must follow fragmentNavigatorProvider, which it takes. Assigned any earlier, it
            // would receive that field while it is still null. It also reads the component-scoped
            // ActivityRouter.
            this.homeNavigatorProvider = DoubleCheck.provider(HomePresenterFactory.create((Provider) homeActivityProvider,
                  activityRouterProvider, fragmentNavigatorProvider));
        }

        @Override
        public void inject(HomeActivity instance) {
            injectHomeActivity(instance);
        }

        /**
         * Builds an unscoped PlayStorageSongUseCase from a module network client and the scoped
         * AppSchedulers. injectHomeActivity is its only caller.
         */
        private PlayStorageSongUseCase playStorageSongUseCase() {
            PlayStorageSongUseCase playStorageSongUseCase = new PlayStorageSongUseCase(
                  NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent),
                  appSchedulersProvider.get());
            return playStorageSongUseCase;
        }

        /**
         * Builds the HelpSupportFragment subcomponent.
         */
        final class HomeRecommendationSubcomponentBuilder extends VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder {
            private HelpSupportFragment seedInstance;

            @Override
            public void seedInstance(HelpSupportFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public VideoDetailFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, HelpSupportFragment.class);
                return new HomeRecommendationSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Stateless. Injects HelpSupportFragment from the enclosing home subcomponent.
         */
        private final class HomeRecommendationSubcomponentImpl implements VideoDetailFragmentSubcomponent {
            private HomeRecommendationSubcomponentImpl(HelpSupportFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            private HelpSupportFragment injectHelpSupportFragment(HelpSupportFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                HomeMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // The loadState slot receives the activity-scoped HomeNavigator.
                HomeMembersInjector.injectLoadState(instance, homeNavigatorProvider.get());
                return instance;
            }

            @Override
            public void inject(HelpSupportFragment instance) {
                injectHelpSupportFragment(instance);
            }
        }

        /**
         * Builds the DetailFragment subcomponent.
         */
        final class HomeDialogSubcomponentBuilder extends VideoFragmentSubcomponent.VideoFragmentBuilder {
            private DetailFragment seedInstance;

            @Override
            public void seedInstance(DetailFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public VideoFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DetailFragment.class);
                return new HomeDialogSubcomponentImpl(seedInstance);
            }
        }

        private final class HomeDialogSubcomponentImpl implements VideoFragmentSubcomponent {
            private HomeDialogSubcomponentImpl(DetailFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            private DetailFragment injectDetailFragment(DetailFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                HomeFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
                // The data binder comes from a direct module network-client call on each
                // injection.
                HomeFragmentInjector.setDataBinder(instance,
                      NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent));
                HomeFragmentInjector.setHomeRouter(instance, homeNavigatorProvider.get());
                return instance;
            }

            @Override
            public void inject(DetailFragment instance) {
                injectDetailFragment(instance);
            }
        }

        /**
         * Builds the PlayerQueueFragment subcomponent.
         */
        final class PlayerQueueSubcomponentBuilder extends PlayerQueueFragmentSubcomponent.PlayerQueueFragmentBuilder {
            private PlayerQueueFragment seedInstance;

            @Override
            public void seedInstance(PlayerQueueFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PlayerQueueFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, PlayerQueueFragment.class);
                return new PlayerQueueSubcomponentImpl(seedInstance);
            }
        }

        private final class PlayerQueueSubcomponentImpl implements PlayerQueueFragmentSubcomponent {
            private PlayerQueueSubcomponentImpl(PlayerQueueFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            private PlayerQueueFragment injectPlayerQueueFragment(PlayerQueueFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                PlayerQueueFragmentMembersInjector.injectViewModelFactory(instance,
                      viewModelFactoryProvider.get());
                PlayerQueueFragmentMembersInjector.injectHomeRouter(instance, homeNavigatorProvider.get());
                return instance;
            }

            @Override
            public void inject(PlayerQueueFragment instance) {
                injectPlayerQueueFragment(instance);
            }
        }

        /**
         * Builds the DevOptionImageFragment subcomponent.
         */
        final class PlayerSubcomponentBuilder extends VideoFeatureSubcomponent.VideoFeatureBuilder {
            private DevOptionImageFragment seedInstance;

            @Override
            public void seedInstance(DevOptionImageFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public VideoFeatureSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, DevOptionImageFragment.class);
                return new PlayerSubcomponentImpl(seedInstance);
            }
        }

        private final class PlayerSubcomponentImpl implements VideoFeatureSubcomponent {
            private PlayerSubcomponentImpl(DevOptionImageFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            /**
             * Sets only the base fields. This fragment gets no ViewModelFactory and no
             * HomeNavigator.
             */
            private DevOptionImageFragment injectDevOptionImageFragment(DevOptionImageFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                return instance;
            }

            @Override
            public void inject(DevOptionImageFragment instance) {
                injectDevOptionImageFragment(instance);
            }
        }

        /**
         * Builds the SearchFragment subcomponent.
         */
        final class HomeSearchSubcomponentBuilder extends SearchFragmentSubcomponent.SearchFragmentBuilder {
            private SearchFragment seedInstance;

            @Override
            public void seedInstance(SearchFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public SearchFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
                return new HomeSearchSubcomponentImpl(seedInstance);
            }
        }

        private final class HomeSearchSubcomponentImpl implements SearchFragmentSubcomponent {
            private HomeSearchSubcomponentImpl(SearchFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            private SearchFragment injectSearchFragment(SearchFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                // Fully qualified di.home.injection.HomeMembersInjector, a different class from
                // the imported di.home.members one used for HelpSupportFragment.
                com.dalvetix.music.video.di.home.injection.HomeMembersInjector.injectViewModelFactory(instance,
                      viewModelFactoryProvider.get());
                com.dalvetix.music.video.di.home.injection.HomeMembersInjector.injectCache(instance,
                      corePrefManagerProvider.get());
                com.dalvetix.music.video.di.home.injection.HomeMembersInjector.injectHomeFragment(instance,
                      homeNavigatorProvider.get());
                // The navigator slot receives WynkCore, and the preferences slot on the next call
                // receives a module network client.
                com.dalvetix.music.video.di.home.injection.HomeMembersInjector.injectNavigator(instance, wynkCoreProvider.get());
                com.dalvetix.music.video.di.home.injection.HomeMembersInjector.injectPreferences(instance,
                      NetworkModuleProvideNetworkClientFactory.provideNetworkClient(appComponent));
                return instance;
            }

            @Override
            public void inject(SearchFragment instance) {
                injectSearchFragment(instance);
            }
        }

        /**
         * Builds the SettingsFragment subcomponent.
         */
        final class HomeMyMusicSubcomponentBuilder extends LibraryFragmentSubcomponent.LibraryFragmentBuilder {
            private SettingsFragment seedInstance;

            @Override
            public void seedInstance(SettingsFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public LibraryFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
                return new HomeMyMusicSubcomponentImpl(seedInstance);
            }
        }

        private final class HomeMyMusicSubcomponentImpl implements LibraryFragmentSubcomponent {
            private HomeMyMusicSubcomponentImpl(SettingsFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                // The lifecycleFactory slot receives the shared ViewModelFactory.
                SettingsMembersInjector.injectLifecycleFactory(instance, viewModelFactoryProvider.get());
                SettingsMembersInjector.injectHomeFragment(instance, homeNavigatorProvider.get());
                return instance;
            }

            @Override
            public void inject(SettingsFragment instance) {
                injectSettingsFragment(instance);
            }
        }

        /**
         * Builds the MyMusicFragment subcomponent.
         */
        final class HomeChartSubcomponentBuilder extends ArtistFragmentSubcomponent.ArtistFragmentBuilder {
            private MyMusicFragment seedInstance;

            @Override
            public void seedInstance(MyMusicFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public ArtistFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, MyMusicFragment.class);
                return new HomeChartSubcomponentImpl(seedInstance);
            }
        }

        private final class HomeChartSubcomponentImpl implements ArtistFragmentSubcomponent {
            private HomeChartSubcomponentImpl(MyMusicFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            private MyMusicFragment injectMyMusicFragment(MyMusicFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                // Fully qualified mymusic.ui.HomeFragmentInjector, a different class from the
                // imported detail.ui.HomeFragmentInjector that DetailFragment uses.
                com.dalvetix.music.video.features.mymusic.ui.HomeFragmentInjector.injectViewModelFactory(instance,
                      viewModelFactoryProvider.get());
                com.dalvetix.music.video.features.mymusic.ui.HomeFragmentInjector.injectNavigator(instance,
                      homeNavigatorProvider.get());
                return instance;
            }

            @Override
            public void inject(MyMusicFragment instance) {
                injectMyMusicFragment(instance);
            }
        }

        /**
         * Builds the HomeTrendingFragment subcomponent.
         */
        final class HomeProfileSubcomponentBuilder extends HomeFragmentSubcomponent.HomeFragmentBuilder {
            private HomeTrendingFragment seedInstance;

            @Override
            public void seedInstance(HomeTrendingFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public HomeFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, HomeTrendingFragment.class);
                return new HomeProfileSubcomponentImpl(seedInstance);
            }
        }

        private final class HomeProfileSubcomponentImpl implements HomeFragmentSubcomponent {
            private HomeProfileSubcomponentImpl(HomeTrendingFragment seedInstance) {
            }

            private ActivityNavigator activityNavigator() {
                return new ActivityNavigator(homeActivity);
            }

            private HomeTrendingFragment injectHomeTrendingFragment(HomeTrendingFragment instance) {
                DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
                AppServiceMembersInjector.injectDataSource(instance, activityNavigator());
                AppServiceMembersInjector.injectApplication(instance, application);
                HomeViewMembersInjector.injectViewModelFactory(instance,
                      viewModelFactoryProvider.get());
                // The same HomeNavigator instance as the activity's home presenter field.
                HomeViewMembersInjector.injectHomePresenter(instance, homeNavigatorProvider.get());
                return instance;
            }

            @Override
            public void inject(HomeTrendingFragment instance) {
                injectHomeTrendingFragment(instance);
            }
        }
    }

    /**
     * Collects the Application and an optional CoreModule. build() must follow application().
     */
    private static final class Builder implements AppComponent.Builder {
        /**
         * No method here sets it, so build() always supplies a new CoreModule.
         */
        private CoreModule appComponent;

        private Application application;

        /**
         * Delegates to setApplication and returns this builder for chaining. A null Application
         * throws a NullPointerException.
         */
        @Override
        public AppComponent.Builder application(Application applicationParam) {
            this.setApplication(applicationParam);
            return this;
        }

        /**
         * Defaults the module, then throws an IllegalStateException if no Application was set.
         * Each call returns a new DaggerAppComponent with its own scoped instances.
         */
        @Override
        public AppComponent build() {
            if (appComponent == null) {
                this.appComponent = new CoreModule();
            }
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new DaggerAppComponent(appComponent, application);
        }

        /**
         * Public variant that returns the concrete Builder type. The null check lives here, so
         * application() and this method reject null the same way.
         */
        public Builder setApplication(Application applicationParam) {
            this.application = Preconditions.checkNotNull(applicationParam);
            return this;
        }
    }
}
