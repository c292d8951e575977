/*
 * Binds exactly like the insert-or-ignore helper, but its SQL uses INSERT OR REPLACE. On a key
 * conflict, SQLite removes the old row and writes the new one. The DAO builds it alongside the
 * other helpers.
 */
package app.ondevice.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ondevice.entity.OnDeviceMapStateEntity;

class OnDeviceMapStateInsertOrReplaceAdapter extends EntityInsertionAdapter<OnDeviceMapStateEntity> {
    final OnDeviceMapStateDaoImpl daoImpl;

    OnDeviceMapStateInsertOrReplaceAdapter(OnDeviceMapStateDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `OnDeviceMapStateEntity`(`onDeviceId`,`songMapState`,`mappedId`,`scannedTimestamp`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, OnDeviceMapStateEntity onDeviceMapStateEntity) {
        if (onDeviceMapStateEntity.getOnDeviceId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, onDeviceMapStateEntity.getOnDeviceId());
        }
        // Uses the same converter as the other adapters, so the stored state integers stay
        // consistent across insert paths.
        statement.bindLong(2, this.daoImpl.converter.toOrdinal(onDeviceMapStateEntity.getSongMapState()));
        if (onDeviceMapStateEntity.getMappedId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, onDeviceMapStateEntity.getMappedId());
        }
        // The bind positions must follow the column list in createQuery: onDeviceId, songMapState,
        // mappedId, scannedTimestamp.
        statement.bindLong(4, onDeviceMapStateEntity.getScannedTimestamp());
    }
}
