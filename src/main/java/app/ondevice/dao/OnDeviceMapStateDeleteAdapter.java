/*
 * Room's entity-delete helper for the map state table. Its SQL deletes by onDeviceId, and bind
 * fills that single placeholder from the entity. When the id is null it binds NULL, which matches
 * no row.
 */
package app.ondevice.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ondevice.entity.OnDeviceMapStateEntity;

class OnDeviceMapStateDeleteAdapter extends EntityDeletionOrUpdateAdapter<OnDeviceMapStateEntity> {
    final OnDeviceMapStateDaoImpl daoImpl;

    OnDeviceMapStateDeleteAdapter(OnDeviceMapStateDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `OnDeviceMapStateEntity` WHERE `onDeviceId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, OnDeviceMapStateEntity onDeviceMapStateEntity) {
        // When deleteAll passes a list, Room calls bind and runs the statement once for each
        // entity.
        if (onDeviceMapStateEntity.getOnDeviceId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, onDeviceMapStateEntity.getOnDeviceId());
        }
    }
}
