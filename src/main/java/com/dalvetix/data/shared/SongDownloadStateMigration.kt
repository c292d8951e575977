/*
 * Adds actualDownloadStartTime to the song download state table. Existing rows receive 1, since
 * SQLite needs a default when an added column is NOT NULL.
 */
package com.dalvetix.data.shared

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SongDownloadStateMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SongDownloadStateEntity  ADD COLUMN actualDownloadStartTime INTEGER NOT NULL DEFAULT 1")
    }
}
