/*
 * Room database holding cached URL responses and item auth entries, built once per process.
 */
package com.dalvetix.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.WynkCore
import com.dalvetix.core.db.dao.ItemAuthCache
import com.dalvetix.core.db.dao.ResponseCache
import com.dalvetix.core.db.entity.ItemAuth
import com.dalvetix.core.db.entity.UrlCacheEntry

@Database(entities = [UrlCacheEntry::class, ItemAuth::class], version = 1, exportSchema = false)
abstract class CoreDB : RoomDatabase() {
    abstract fun authResponseDao(): ItemAuthCache
    abstract fun etagDao(): ResponseCache

    companion object{
        /**
         * Volatile plus the second null check inside synchronized ensures concurrent first callers
         * build only one instance.
         */
        @Volatile
        private var INSTANCE: CoreDB? = null

        fun getDatabase(context: Context):CoreDB {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }
        /**
         * Uses the application context so no Activity is held. With
         * fallbackToDestructiveMigration, a version change lacking a migration drops and recreates
         * the tables, losing cached data.
         */
        private fun buildDatabase(context: Context) = Room.databaseBuilder(
                context.applicationContext,
                CoreDB::class.java,
                WynkCore.getInstance().getCoreDBName()
        ).fallbackToDestructiveMigration().build()
    }
}
