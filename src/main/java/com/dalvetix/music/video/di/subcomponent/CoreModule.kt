/*
 * Dagger module that feeds shared singletons and preference managers into the graph.
 * AppPrefManager and AppSchedulers are unscoped and fetched from getInstance on each injection.
 * WynkCore, WynkData, the network monitor and CorePrefManager are cached once per component.
 */
package com.dalvetix.music.video.di.subcomponent

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.core.WynkCore
import app.data.resource.NetworkStateMonitor
import app.download.WynkData
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.helper.AppPrefManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreModule {

    @Provides
    fun provideConfig(): AppPrefManager {
        return AppPrefManager.getInstance()
    }

    @Provides
    fun provideAppUtils(): AppSchedulers {
        return AppSchedulers.getInstance()
    }

    @Provides
    @Singleton
    fun provideWynkCore(): WynkCore {
        return WynkCore.instance
    }

    @Provides
    @Singleton
    fun provideNetwork(): WynkData {
        return WynkData.instance
    }

    @Provides
    @Singleton
    fun provideConnectivityWrapper(context: Application) =
        NetworkStateMonitor(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @Singleton
    @Provides
    fun provideCoreComponent(wynkCore: WynkCore): CorePrefManager {
        return wynkCore.getCorePrefManager()
    }


}
