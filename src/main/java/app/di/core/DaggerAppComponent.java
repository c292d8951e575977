/*
 * Builds the dependency graph behind RemoteConfigComponent and injects it into a WynkCore. The
 * builder requires a Context and creates default module instances when none are given. initialize
 * then chains providers from the Context to a CoreDB, from the CoreDB to two DAOs, and from those
 * to the services that inject assigns to WynkCore fields. Providers wrapped in DoubleCheck create
 * their value once per component and return that same value thereafter.
 */
package app.di.core;

import android.content.Context;

import app.auth.AuthUrlRepository;
import app.auth.CacheRepositoryFactory;
import app.cache.db.EtagDaoProvider;
import app.cache.db.ProvideCacheDaoFactory;
import app.core.AppMembersInjector;
import app.core.WynkCore;
import app.data.resource.NetworkStateMonitor;
import app.data.resource.etag.CacheDaoFactory;
import app.data.resource.etag.DaoETagStore;

import com.dalvetix.core.db.CoreDB;
import com.dalvetix.core.db.dao.ItemAuthCache;
import com.dalvetix.core.db.dao.ResponseCache;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements RemoteConfigComponent {
    private Provider<DaoETagStore> networkMonitorProvider;

    private Provider<ItemAuthCache> dataDaoProvider;

    private Provider<CoreDB> coreDbProvider;

    private Provider<AuthUrlRepository> cacheRepositoryProvider;

    private Provider<NetworkStateMonitor> storeProvider;

    private Provider<ResponseCache> cacheDaoProvider;

    private Provider<Context> contextProvider;

    private DaggerAppComponent(EtagDaoProvider etagDaoProvider, AppModule appModule,
            CoreDbProvider coreDbProvider, Context context) {
        initialize(etagDaoProvider, appModule, coreDbProvider, context);
    }

    public static RemoteConfigComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(EtagDaoProvider etagDaoProvider, AppModule appModule,
            CoreDbProvider coreDbProvider, Context context) {
        // The Context is wrapped first because the database and store factories capture this
        // provider when they are created; building them before this line would capture null.
        this.contextProvider = InstanceFactory.create(context);
        // DoubleCheck caches this provider, so both DAO factories below draw from a single CoreDB
        // instance.
        this.coreDbProvider = DoubleCheck.provider(
                ProvideCoreDbFactory.create(appModule, this.contextProvider));
        // This provider is left uncached; it is only read through networkMonitorProvider, whose
        // caching means the module is asked only once.
        this.cacheDaoProvider = ProvideCacheDaoFactory.create(etagDaoProvider, this.coreDbProvider);
        this.networkMonitorProvider = DoubleCheck.provider(
                CacheDaoFactory.create(this.cacheDaoProvider));
        // The first argument is the CoreDbProvider module parameter, and the second is the cached
        // database provider field.
        this.dataDaoProvider = ProvideDaoFactory.create(coreDbProvider, this.coreDbProvider);
        this.cacheRepositoryProvider = DoubleCheck.provider(
                CacheRepositoryFactory.create(this.dataDaoProvider));
        this.storeProvider = DoubleCheck.provider(
                ProvideStoreFactory.create(appModule, this.contextProvider));
    }

    /**
     * Calls the static setters directly instead of going through an AppMembersInjector instance.
     * The first get() on each cached provider builds the object, and later calls reuse it.
     */
    private WynkCore injectMembers(WynkCore wynkCore) {
        AppMembersInjector.setMonitor(wynkCore, this.networkMonitorProvider.get());
        AppMembersInjector.setMonitor(wynkCore, this.cacheRepositoryProvider.get());
        AppMembersInjector.setStore(wynkCore, this.storeProvider.get());
        return wynkCore;
    }

    @Override
    public void inject(WynkCore wynkCore) {
        injectMembers(wynkCore);
    }

    private static final class Builder implements RemoteConfigComponent.Builder {
        private EtagDaoProvider cacheModule;
        private AppModule appModule;
        private CoreDbProvider dbModule;
        private Context context;

        private Builder() {
        }

        @Override
        public RemoteConfigComponent.Builder withContext(Context context) {
            setContext(context);
            return this;
        }

        @Override
        public RemoteConfigComponent build() {
            // Missing modules are created with their no-argument constructors, so only the Context
            // has to be supplied.
            if (cacheModule == null) {
                cacheModule = new EtagDaoProvider();
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (dbModule == null) {
                dbModule = new CoreDbProvider();
            }
            // Fails when withContext was never called.
            Preconditions.checkBuilderRequirement(context, Context.class);
            return new DaggerAppComponent(cacheModule, appModule, dbModule, context);
        }

        public Builder setContext(Context context) {
            // A null Context throws NullPointerException here, at the point where it is set rather
            // than later at build time.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }
    }
}
