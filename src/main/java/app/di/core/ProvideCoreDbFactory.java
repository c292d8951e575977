/*
 * Supplies a CoreDB by passing the Context from its provider to AppModule.provideCoreDb, and
 * rejects a null result.
 */
package app.di.core;

import android.content.Context;

import com.dalvetix.core.db.CoreDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCoreDbFactory implements Factory<CoreDB> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ProvideCoreDbFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static ProvideCoreDbFactory create(AppModule appModule, Provider<Context> provider) {
        return new ProvideCoreDbFactory(appModule, provider);
    }

    /**
     * Throws NullPointerException with the given message when the module returns null.
     */
    public static CoreDB provideCoreDb(AppModule appModule, Context context) {
        return Preconditions.checkNotNull(appModule.provideCoreDb(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CoreDB get() {
        // The module is asked anew on each call; DaggerAppComponent wraps this factory in
        // DoubleCheck so that happens once per component.
        return provideCoreDb(this.module, this.contextProvider.get());
    }
}
