/*
 * Room insertion helper used by insert and insertAll. createQuery gives an INSERT OR IGNORE over
 * all four columns, and bind fills the placeholders from one entity. A row whose key already
 * exists is skipped rather than replaced.
 */
package app.ondevice.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ondevice.entity.OnDeviceMapStateEntity;

class OnDeviceMapStateInsertOrIgnoreAdapter extends EntityInsertionAdapter<OnDeviceMapStateEntity> {
    final OnDeviceMapStateDaoImpl daoImpl;

    OnDeviceMapStateInsertOrIgnoreAdapter(OnDeviceMapStateDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `OnDeviceMapStateEntity`(`onDeviceId`,`songMapState`,`mappedId`,`scannedTimestamp`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, OnDeviceMapStateEntity onDeviceMapStateEntity) {
        if (onDeviceMapStateEntity.getOnDeviceId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, onDeviceMapStateEntity.getOnDeviceId());
        }
        // The status goes through the DAO's shared converter, so the stored integers match what
        // the read paths decode.
        statement.bindLong(2, this.daoImpl.converter.toOrdinal(onDeviceMapStateEntity.getSongMapState()));
        if (onDeviceMapStateEntity.getMappedId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, onDeviceMapStateEntity.getMappedId());
        }
        // The timestamp is a primitive long and is always bound; only the two string columns need
        // a null check.
        statement.bindLong(4, onDeviceMapStateEntity.getScannedTimestamp());
    }
}
