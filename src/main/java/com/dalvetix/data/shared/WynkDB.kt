package com.dalvetix.data.shared

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.WynkCore
import com.dalvetix.data.content.db.ItemDao
import com.dalvetix.data.download.db.PlaylistChildMappingDao
import app.download.dao.PlaylistDownloadStateDao
import app.download.dao.SongDownloadStateDao
import app.ondevice.dao.OnDeviceMapStateDao

/**
 * Room database exposing five DAOs, with one shared instance per process.
 */
abstract class WynkDB : RoomDatabase() {
    abstract fun itemDao(): ItemDao
    abstract fun onDeviceMapStateDao(): OnDeviceMapStateDao
    abstract fun songDownloadStateDao(): SongDownloadStateDao
    abstract fun playlistDownloadStateDao(): PlaylistDownloadStateDao
    abstract fun playlistChildMapDao(): PlaylistChildMappingDao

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
            val builder = Room.databaseBuilder<WynkDB>(context.applicationContext, WynkDB::class.java, WynkCore.configApiCall().wynkDbName)
            builder.b()
            // Registers the only migration, from version 1 to version 2.
            builder.addMigrations(WynkMigrations.migration)
            return builder.build()
        }
    }
}
