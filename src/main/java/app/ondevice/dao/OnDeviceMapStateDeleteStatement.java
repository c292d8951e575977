/*
 * Holds the reusable delete-by-onDeviceId SQL that deleteByOnDeviceId acquires, binds at position
 * 1, runs and releases.
 */
package app.ondevice.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class OnDeviceMapStateDeleteStatement extends SharedSQLiteStatement {
    final OnDeviceMapStateDaoImpl daoImpl;

    OnDeviceMapStateDeleteStatement(OnDeviceMapStateDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM OnDeviceMapStateEntity WHERE onDeviceId = ?";
    }
}
