/*
 * Dagger bindings for on-device mapping: the DAO comes from the shared Room database, and the API
 * service is built by the shared network client under the "on_device" key with the injected Gson.
 */
package app.di.data

import app.network.client.WynkNetworkClient
import app.ondevice.dao.OnDeviceMapStateDao
import com.google.gson.Gson
import com.dalvetix.data.shared.WynkDB
import dagger.Module
import dagger.Provides
import network.api.OnDeviceApiService

@Module
class OnDeviceModule {
    @Provides
    fun provideOnDeviceMapStateDao(wynkDB: WynkDB): OnDeviceMapStateDao = wynkDB.onDeviceMapStateDao()

    @Provides
    fun provideOnDeviceApiService(gson : Gson): OnDeviceApiService {
        return WynkNetworkClient.getInstance().getService(
            "on_device",
            OnDeviceApiService::class.java,
            gson
        )
    }
}
