package com.dalvetix.data.shared

import android.content.Context
import androidx.room.RoomDatabase
import app.core.WynkCore
import app.content.repository.ItemDao2
import app.download.dao.ItemDownloadStateDao
import app.download.dao.PlaylistDownloadStateDao
import app.download.dao.SongDownloadStateDao
import app.ondevice.dao.OnDeviceMapStateDao

/**
 * Room database exposing five DAOs, with one shared instance per process.
 */
abstract class WynkDB : RoomDatabase() {
    abstract fun itemDao(): ItemDao2
    abstract fun onDeviceMapStateDao(): OnDeviceMapStateDao
    abstract fun songDownloadStateDao(): SongDownloadStateDao
    abstract fun playlistDownloadStateDao(): PlaylistDownloadStateDao
    abstract fun playlistChildMapDao(): ItemDownloadStateDao

    companion object {
        /**
         * Volatile, so a thread reading outside the lock sees a fully built instance.
         */
        @Volatile
        private var instance: WynkDB? = null
        fun getDatabase(context: Context): WynkDB {
            var dbInstance = instance
            if (dbInstance == null) {
                synchronized(this) {
                    // Reading again inside the lock stops two threads from each building a
                    // database.
                    dbInstance = instance
                    if (dbInstance == null) {
                        dbInstance = buildDatabase(context)
                        instance = dbInstance
                    }
                }
            }
            return dbInstance!!
        }

        private fun buildDatabase(context: Context): WynkDB {
            // Uses the application context so the database holds no shorter-lived context.
            // The Room builder is driven from Java (WynkDB_Impl.build): this Kotlin compile cannot load
            // RoomDatabase.Builder from the build's class directory.
            return WynkDB_Impl.build(context.applicationContext, WynkCore.get().getWynkDbName())
        }
    }
}
