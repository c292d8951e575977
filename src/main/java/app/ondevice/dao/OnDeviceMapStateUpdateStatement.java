/*
 * Shared update SQL for updateMapState, which binds the state, the mappedId and the onDeviceId to
 * the three placeholders in that order. scannedTimestamp is left untouched.
 */
package app.ondevice.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class OnDeviceMapStateUpdateStatement extends SharedSQLiteStatement {
    final OnDeviceMapStateDaoImpl daoImpl;

    OnDeviceMapStateUpdateStatement(OnDeviceMapStateDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE OnDeviceMapStateEntity SET songMapState = ?, mappedId = ? WHERE onDeviceId=?";
    }
}
