/*
 * Dagger module that gives the graph one CoreDB and one NetworkStateMonitor, both built from the
 * injected Context.
 */
package app.di.core

import android.content.Context
import android.net.ConnectivityManager
import app.data.resource.NetworkStateMonitor
import com.dalvetix.core.db.CoreDB
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the core database and the network state monitor.
 */
@Module
class AppModule {
    @Provides
    @Singleton
    fun provideCoreDb(context: Context): CoreDB = CoreDB.getDatabase(context)

    /**
     * The system connectivity service is cast to ConnectivityManager and handed to the monitor.
     */
    @Provides
    @Singleton
    fun provideStore(context: Context): NetworkStateMonitor =
        NetworkStateMonitor(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
}
