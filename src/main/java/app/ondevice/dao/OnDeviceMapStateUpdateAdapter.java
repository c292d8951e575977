/*
 * Room update helper that rewrites all four columns of the row matched by onDeviceId. It uses
 * UPDATE OR ABORT, so a constraint conflict fails the statement.
 */
package app.ondevice.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ondevice.entity.OnDeviceMapStateEntity;

class OnDeviceMapStateUpdateAdapter extends EntityDeletionOrUpdateAdapter<OnDeviceMapStateEntity> {
    final OnDeviceMapStateDaoImpl daoImpl;

    OnDeviceMapStateUpdateAdapter(OnDeviceMapStateDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // Five placeholders: the four SET values, then the key.
        return "UPDATE OR ABORT `OnDeviceMapStateEntity` SET `onDeviceId` = ?,`songMapState` = ?,`mappedId` = ?,`scannedTimestamp` = ? WHERE `onDeviceId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, OnDeviceMapStateEntity onDeviceMapStateEntity) {
        // Positions 1 and 5 both come from getOnDeviceId, so the key is rewritten with its own
        // value. This helper cannot move a row to a different id.
        if (onDeviceMapStateEntity.getOnDeviceId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, onDeviceMapStateEntity.getOnDeviceId());
        }
        statement.bindLong(2, this.daoImpl.converter.toOrdinal(onDeviceMapStateEntity.getSongMapState()));
        if (onDeviceMapStateEntity.getMappedId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, onDeviceMapStateEntity.getMappedId());
        }
        statement.bindLong(4, onDeviceMapStateEntity.getScannedTimestamp());
        // WHERE clause key
        if (onDeviceMapStateEntity.getOnDeviceId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, onDeviceMapStateEntity.getOnDeviceId());
        }
    }
}
