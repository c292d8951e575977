/*
 * Builds a DaoETagStore around a ResponseCache fetched from the given provider.
 */
package app.data.resource.etag;

import com.dalvetix.core.db.dao.ResponseCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheDaoFactory implements Factory<DaoETagStore> {
    private final Provider<ResponseCache> provider;

    public CacheDaoFactory(Provider<ResponseCache> provider) {
        this.provider = provider;
    }

    public static CacheDaoFactory create(Provider<ResponseCache> provider) {
        return new CacheDaoFactory(provider);
    }

    @Override
    public DaoETagStore get() {
        // A new store is created on every call; DaggerAppComponent wraps this factory in
        // DoubleCheck so the component builds it only once.
        return new DaoETagStore(this.provider.get());
    }
}
