/*
 * Singleton Dagger component built from three provider modules; its builder needs a Context bound
 * through withContext before build, and inject fills the given core object.
 */
package app.di.core

import android.content.Context
import app.cache.db.EtagDaoProvider
import app.core.WynkCore
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Component(modules = [EtagDaoProvider::class, AppModule::class, CoreDbProvider::class])
@Singleton
interface RemoteConfigComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun withContext(context: Context): Builder
        fun build(): RemoteConfigComponent
    }

    fun inject(wynkCore: WynkCore)

}
