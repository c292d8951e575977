/*
 * Dagger module that hands out the three download DAOs from the shared database, each as a
 * singleton.
 */
package app.ondevice.di

import app.download.dao.ItemDownloadStateDao
import app.download.dao.PlaylistDownloadStateDao
import app.download.dao.SongDownloadStateDao
import com.dalvetix.data.shared.WynkDB
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DownloadDaoProvider {

    @Singleton
    @Provides
    fun providePlaylistDownloadStateDao(wynkDB: WynkDB): PlaylistDownloadStateDao {
        return wynkDB.playlistDownloadStateDao()
    }

    @Singleton
    @Provides
    fun provideItemDownloadStateDao(wynkDB: WynkDB): ItemDownloadStateDao {
        // ItemDownloadStateDao is supplied by the database's playlistChildMapDao accessor.
        return wynkDB.playlistChildMapDao()
    }

    @Singleton
    @Provides
    fun provideSongDownloadStateDao(wynkDB: WynkDB): SongDownloadStateDao {
        return wynkDB.songDownloadStateDao()
    }

}
