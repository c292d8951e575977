/*
 * Supplies Dagger bindings for shared data-layer dependencies. It builds one Gson configuration
 * that routes Item through ItemSerializer and passes that Gson to each of the three API service
 * providers. Most other bindings hand back process-wide singletons from getInstance-style
 * accessors. No provider carries a scope annotation, so Dagger calls these methods again for each
 * injection site.
 */
package com.dalvetix.data.shared.di

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.core.WynkCore
import app.network.client.WynkNetworkClient
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.data.content.utils.ItemSerializer
import network.api.ContentApiService
import network.api.RecommendationApiService
import network.api.DataApiService
import app.task.internal.DataPreferencesManager
import com.dalvetix.data.shared.WynkDB
import dagger.Module
import dagger.Provides

@Module
class SharedModule {
    /**
     * Unscoped, so WynkDB.getDatabase runs each time a WynkDB is injected; it hands back the one
     * shared instance.
     */
    @Provides
    fun provideWynkDb(application: Application): WynkDB {
        return WynkDB.getDatabase(application)
    }

    @Provides
    fun provideGson(): Gson {
        // ItemTypeToken().type resolves to Item, so ItemSerializer handles Item values wherever
        // this Gson serializes or parses them.
        val builder = GsonBuilder().registerTypeAdapter(ItemTypeToken().type, ItemSerializer())
        return builder.create()

    }

    @Provides
    fun provideCorePrefManager(wynkCore: WynkCore): CorePrefManager {
        // Reads the preference manager from WynkCore, which Dagger gets from provideWynkCore
        // below.
        return wynkCore.getCorePrefManager()
    }

    @Provides
    fun provideAppSchedulers(): AppSchedulers {
        return AppSchedulers.getInstance()
    }

    @Provides
    fun provideWynkCore(): WynkCore {
        return WynkCore.getInstance()
    }

    @Provides
    fun provideContentApiService(gson: Gson): ContentApiService {
        // All three services receive the Gson built above, so Item payloads in their responses go
        // through ItemSerializer. The first argument differs per service.
        return WynkNetworkClient.instance.getService("content", ContentApiService::class.java, gson)
    }

    @Provides
    fun provideUserContentApiService(gson: Gson): DataApiService {
        return WynkNetworkClient.instance.getService("user_content", DataApiService::class.java, gson)
    }


    @Provides
    fun provideDataPreferencesManager(): DataPreferencesManager {
        return DataPreferencesManager.getInstance()
    }

    @Provides
    fun provideRecommendationApiService(gson: Gson): RecommendationApiService {
        return WynkNetworkClient.instance.getService("reco", RecommendationApiService::class.java, gson)
    }


}
