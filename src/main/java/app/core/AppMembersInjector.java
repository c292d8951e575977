package app.core;

import app.auth.AuthUrlRepository;
import app.data.resource.NetworkStateMonitor;
import app.data.resource.etag.DaoETagStore;

import dagger.MembersInjector;

public final class AppMembersInjector implements MembersInjector<WynkCore> {
    /**
     * Overloads are chosen by argument type. This one sets etagManagerImpl, and the next one sets
     * authUrlManagerImpl.
     */
    public static void setMonitor(WynkCore wynkCore, DaoETagStore daoETagStore) {
        wynkCore.etagManagerImpl = daoETagStore;
    }

    public static void setMonitor(WynkCore wynkCore, AuthUrlRepository authUrlRepository) {
        wynkCore.authUrlManagerImpl = authUrlRepository;
    }

    /**
     * Writes networkManager directly.
     */
    public static void setStore(WynkCore wynkCore, NetworkStateMonitor networkStateMonitor) {
        wynkCore.networkManager = networkStateMonitor;
    }
}
