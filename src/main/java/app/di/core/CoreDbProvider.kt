/*
 * Dagger module that provides CoreDB.authResponseDao() as one ItemAuthCache for each
 * singleton-scoped component.
 */
package app.di.core

import com.dalvetix.core.db.CoreDB
import com.dalvetix.core.db.dao.ItemAuthCache
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreDbProvider {

    @Provides
    @Singleton
    fun provideDao(coreDB: CoreDB): ItemAuthCache {
        return coreDB.authResponseDao()
    }

}
