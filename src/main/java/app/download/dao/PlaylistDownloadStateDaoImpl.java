/*
 * Implements the playlist download state DAO on Room. Inserts and deletes go through adapter
 * objects that hold the SQL and bind entity fields. Single-column state updates use a shared
 * prepared statement, and reads map cursor rows back into PlaylistDownloadStateEntity. The two
 * converter fields are shared with those adapters and with PlaylistDownloadStateLiveData, so
 * download state and item type are written as integers and read back the same way. Every write
 * method runs in a transaction; if the statement throws, setTransactionSuccessful is skipped and
 * endTransaction rolls the change back.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.mapper.ItemTypeMapper;

import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity;

import java.util.List;

public final class PlaylistDownloadStateDaoImpl extends PlaylistDownloadStateDao {
  /**
   * Package-visible so the LiveData class can run its query and register its table observer on
   * this same database.
   */
  final RoomDatabase database;

  /**
   * Writes with INSERT OR REPLACE, so inserting an entity whose key already exists replaces that
   * row instead of failing.
   */
  private final EntityInsertionAdapter<PlaylistDownloadStateEntity> insertReplaceAdapter;

  private final EntityInsertionAdapter<PlaylistDownloadStateEntity> insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<PlaylistDownloadStateEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<PlaylistDownloadStateEntity> updateAdapter;

  /**
   * Reused by every updateState call, so each acquire must be paired with a release before the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement updateStateStatement;

  /**
   * Package-visible and shared with the adapters and the LiveData, because the integer a state is
   * written as must map back to the same state on read.
   */
  final DownloadStateConverter downloadStateConverter = new DownloadStateConverter();

  final ItemTypeMapper contentTypeConverter = new app.data.mapper.ItemTypeMapper();

  public PlaylistDownloadStateDaoImpl(RoomDatabase __db) {
    super();
    this.database = __db;
    // Each adapter gets this DAO so its bind method can reach the shared converter fields.
    this.insertReplaceAdapter = new PlaylistDownloadStateInsertReplaceAdapter(this, __db);
    this.insertIgnoreAdapter = new PlaylistDownloadStateInsertIgnoreAdapter(this, __db);
    this.deleteAdapter = new PlaylistDownloadStateDeleteAdapter(this, __db);
    this.updateAdapter = new PlaylistDownloadStateUpdateAdapter(this, __db);
    this.updateStateStatement = new PlaylistDownloadStateUpdateStatement(this, __db);
  }

  @Override
  public long insert(PlaylistDownloadStateEntity task) {
    database.beginTransaction();
    try {
      long rowId = insertReplaceAdapter.insertAndReturnId(task);
      database.setTransactionSuccessful();
      return rowId;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<? extends PlaylistDownloadStateEntity> tasks) {
    database.beginTransaction();
    try {
      insertReplaceAdapter.insert(tasks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(PlaylistDownloadStateEntity task) {
    database.beginTransaction();
    try {
      deleteAdapter.handle(task);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<? extends PlaylistDownloadStateEntity> tasks) {
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(tasks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void upsertDownloadState(String id, DownloadState state, ItemType type) {
    database.beginTransaction();
    try {
      // The base implementation runs inside this transaction.
      super.upsertDownloadState(id,state,type);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateState(final String id, final DownloadState state) {
    final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
    database.beginTransaction();
    try {
      // Index 1 is the new state and index 2 is the id, in the order the placeholders appear in
      // the shared statement's UPDATE.
      _stmt.bindLong(1, downloadStateConverter.toInt(state));
      if (id == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, id);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, on success or failure, so the shared statement is
      // never left checked out.
      updateStateStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PlaylistDownloadStateEntity>> getAllLive() {
    final String _sql = "Select * from PlaylistDownloadStateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new PlaylistDownloadStateLiveData(this, database.getQueryExecutor(), _statement).getLiveData();
  }

  @Override
  public PlaylistDownloadStateEntity getById(String id) {
    final String _sql = "SELECT * FROM PlaylistDownloadStateEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor cursor = database.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDownloadState = cursor.getColumnIndexOrThrow("downloadState");
      final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDownloadStartTime = cursor.getColumnIndexOrThrow("downloadStartTime");
      final PlaylistDownloadStateEntity _result;
      if(cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = cursor.getString(_cursorIndexOfId);
        final DownloadState _tmpDownloadState;
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfDownloadState);
        // State and type are stored as integers and turned back through the same converters the
        // insert adapters use to write them.
        _tmpDownloadState = downloadStateConverter.fromInt(_tmp);
        final ItemType _tmpType;
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfType);
        _tmpType = contentTypeConverter.fromIndex(_tmp_1);
        final long _tmpDownloadStartTime;
        _tmpDownloadStartTime = cursor.getLong(_cursorIndexOfDownloadStartTime);
        _result = new PlaylistDownloadStateEntity(_tmpId,_tmpDownloadState,_tmpType,_tmpDownloadStartTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateStatesByState(DownloadState state, DownloadState... states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE PlaylistDownloadStateEntity SET downloadState = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE downloadState in (");
    final int _inputSize = states.length;
    // One placeholder per state in the IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count depends on how many states are passed.
    // All values are bound before the transaction opens.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadStateConverter.toInt(state));
    _argIndex = 2;
    for (DownloadState _item : states) {
      _stmt.bindLong(_argIndex, downloadStateConverter.toInt(_item));
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
