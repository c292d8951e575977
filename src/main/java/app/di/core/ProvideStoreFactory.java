/*
 * Supplies a NetworkStateMonitor by passing the Context from its provider to
 * AppModule.provideStore, and rejects a null result.
 */
package app.di.core;

import android.content.Context;

import app.data.resource.NetworkStateMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideStoreFactory implements Factory<NetworkStateMonitor> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ProvideStoreFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static ProvideStoreFactory create(AppModule appModule, Provider<Context> provider) {
        return new ProvideStoreFactory(appModule, provider);
    }

    /**
     * This method is static so the null-checked provision can run without a factory instance; a
     * null from the module throws NullPointerException.
     */
    public static NetworkStateMonitor provideStore(AppModule appModule, Context context) {
        return Preconditions.checkNotNull(appModule.provideStore(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkStateMonitor get() {
        // There is no reuse here: every call reaches the module, and the component's DoubleCheck
        // wrapper is what keeps a single monitor.
        return provideStore(this.module, this.contextProvider.get());
    }
}
