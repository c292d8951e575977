/*
 * Holds the Room migration that upgrades the schema from version 1 to 2.
 */
package com.dalvetix.data.shared

import androidx.room.migration.Migration

object WynkMigrations {
    val migration: Migration = SongDownloadStateMigration(1, 2)
}
