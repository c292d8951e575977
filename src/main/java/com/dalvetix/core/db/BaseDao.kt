/*
 * Generic Room DAO base. Inserts abort on a primary-key or unique conflict, insert returns the new
 * row id, and deletes match rows by primary key.
 */
package com.dalvetix.core.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

abstract class BaseDao<T> {
    @Insert(
            onConflict = OnConflictStrategy.ABORT
    )
    abstract fun insert(item: T): Long

    @Insert(
            onConflict = OnConflictStrategy.ABORT
    )
    abstract fun insertAll(items: List<T>)

    @Delete
    abstract fun delete(item: T)

    @Delete
    abstract fun deleteAll(items: List<T>)
}
