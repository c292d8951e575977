package com.dalvetix.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.sdk.WynkCore
import com.dalvetix.core.db.dao.AuthResponseDao
import com.dalvetix.core.db.dao.EtagDao
import com.dalvetix.core.db.dao.ItemAuthCache
import com.dalvetix.core.db.dao.ResponseCache

@Database(entities = [ResponseCache::class, ItemAuthCache::class], version = 1, exportSchema = false)
internal abstract class CoreDB : RoomDatabase() {
    abstract fun authUrlDao(): AuthResponseDao
    abstract fun eTagDao(): EtagDao

    companion object{
        /**
         * Volatile, so that an instance built under the lock is visible to threads reading it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: CoreDB? = null

        fun getDatabase(context: Context):CoreDB {
            // Double-checked locking. The second null check stops two threads from each building a
            // database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }
        /**
         * Uses the application context, so the singleton does not hold on to a shorter-lived
         * context.
         */
        private fun buildDatabase(context: Context) = Room.databaseBuilder(
                context.applicationContext,
                CoreDB::class.java,
                WynkCore.getInstance().getCoreDBName()
        ).b().build()
    }
}
