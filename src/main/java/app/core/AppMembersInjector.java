/*
 * Assigns three dependencies to fields of a WynkCore: a DaoETagStore, an AuthUrlRepository and a
 * NetworkStateMonitor. injectMembers draws one value from each provider and passes it to a static
 * setter. The setters write the fields directly, so they can also be called without an injector
 * instance.
 */
package app.core;

import app.auth.AuthUrlRepository;
import app.data.resource.NetworkStateMonitor;
import app.data.resource.etag.DaoETagStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<WynkCore> {
    private final Provider<DaoETagStore> etagProvider;
    private final Provider<AuthUrlRepository> authUrlProvider;
    private final Provider<NetworkStateMonitor> networkProvider;

    public AppMembersInjector(Provider<DaoETagStore> etagProvider,
            Provider<AuthUrlRepository> authUrlProvider, Provider<NetworkStateMonitor> networkProvider) {
        this.etagProvider = etagProvider;
        this.authUrlProvider = authUrlProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public void injectMembers(WynkCore wynkCore) {
        // The two setMonitor overloads are chosen at compile time by argument type, so these two
        // calls fill different fields. Each call asks its provider afresh, so repeated injection
        // gets whatever the provider returns at that moment.
        setMonitor(wynkCore, etagProvider.get());
        setMonitor(wynkCore, authUrlProvider.get());
        setStore(wynkCore, networkProvider.get());
    }

    public static void setMonitor(WynkCore wynkCore, DaoETagStore daoETagStore) {
        wynkCore.etagManagerImpl = daoETagStore;
    }

    public static void setMonitor(WynkCore wynkCore, AuthUrlRepository authUrlRepository) {
        wynkCore.authUrlManagerImpl = authUrlRepository;
    }

    public static void setStore(WynkCore wynkCore, NetworkStateMonitor networkStateMonitor) {
        wynkCore.networkManager = networkStateMonitor;
    }
}
