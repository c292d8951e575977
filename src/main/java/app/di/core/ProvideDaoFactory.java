/*
 * Supplies an ItemAuthCache by handing the CoreDB from its provider to the CoreDbProvider module's
 * provideDao, and rejects a null result.
 */
package app.di.core;

import com.dalvetix.core.db.CoreDB;
import com.dalvetix.core.db.dao.ItemAuthCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDaoFactory implements Factory<ItemAuthCache> {
    private final CoreDbProvider module;
    private final Provider<CoreDB> coreDbProvider;

    /**
     * The first parameter is the module that builds the DAO; the second only supplies the database
     * it is built from.
     */
    public ProvideDaoFactory(CoreDbProvider coreDbProvider, Provider<CoreDB> coreDbProvider1) {
        this.module = coreDbProvider;
        this.coreDbProvider = coreDbProvider1;
    }

    public static ProvideDaoFactory create(CoreDbProvider coreDbProvider,
            Provider<CoreDB> coreDbProvider1) {
        return new ProvideDaoFactory(coreDbProvider, coreDbProvider1);
    }

    public static ItemAuthCache provideDao(CoreDbProvider coreDbProvider, CoreDB coreDB) {
        // A null from provideDao throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(coreDbProvider.provideDao(coreDB),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ItemAuthCache get() {
        // Reads the database and calls the module on every call, with no caching of its own.
        return provideDao(this.module, this.coreDbProvider.get());
    }
}
