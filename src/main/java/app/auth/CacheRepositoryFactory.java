/*
 * Creates an AuthUrlRepository on demand by pulling an ItemAuthCache from the supplied provider
 * and handing it to the repository's constructor.
 */
package app.auth;

import com.dalvetix.core.db.dao.ItemAuthCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheRepositoryFactory implements Factory<AuthUrlRepository> {
    private final Provider<ItemAuthCache> provider;

    public CacheRepositoryFactory(Provider<ItemAuthCache> provider) {
        this.provider = provider;
    }

    public static CacheRepositoryFactory create(Provider<ItemAuthCache> provider) {
        return new CacheRepositoryFactory(provider);
    }

    @Override
    public AuthUrlRepository get() {
        // Each call builds a new repository; any reuse comes from a caching wrapper placed around
        // this factory.
        return new AuthUrlRepository(this.provider.get());
    }
}
