/*
 * Supplies a ResponseCache by asking an EtagDaoProvider module to build it from a CoreDB, which is
 * fetched from its provider on each get() call. The static method lets callers reach the same
 * null-checked path without a factory instance.
 */
package app.cache.db;

import com.dalvetix.core.db.CoreDB;
import com.dalvetix.core.db.dao.ResponseCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCacheDaoFactory implements Factory<ResponseCache> {
    private final EtagDaoProvider module;
    private final Provider<CoreDB> coreDbProvider;

    public ProvideCacheDaoFactory(EtagDaoProvider etagDaoProvider, Provider<CoreDB> provider) {
        this.module = etagDaoProvider;
        this.coreDbProvider = provider;
    }

    public static ProvideCacheDaoFactory create(EtagDaoProvider etagDaoProvider,
            Provider<CoreDB> provider) {
        return new ProvideCacheDaoFactory(etagDaoProvider, provider);
    }

    /**
     * A null result from provideEtagDao throws a NullPointerException carrying the given message,
     * so consumers never receive null.
     */
    public static ResponseCache provideCacheDao(EtagDaoProvider etagDaoProvider, CoreDB coreDB) {
        return Preconditions.checkNotNull(etagDaoProvider.provideEtagDao(coreDB),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ResponseCache get() {
        // Nothing is cached here: every call reads the database provider and invokes the module
        // again.
        return provideCacheDao(this.module, this.coreDbProvider.get());
    }
}
