/*
 * Room DAO for per-song download state rows, each holding id, downloadState, downloadStartTime and
 * actualDownloadStartTime. Fixed SQL lives in shared statement classes that each call acquires and
 * releases. deleteByIds and updateStatesByState instead build an IN clause sized to their input on
 * every call. Row reads all map a cursor row the same way: the integer state goes through
 * DownloadStateConverter, and the nano start time is filled in after construction. insertMissing
 * and upsertSongState wrap logic from the parent class in a transaction.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.SongDownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * SongDownloadStateDao over SongDownloadStateEntity. Every write calls database.beginTransaction() before its
 * work and endTransaction() in a finally block. setTransactionSuccessful() is reached only when nothing threw.
 */
public final class SongDownloadStateDao_Impl
  extends SongDownloadStateDao
{
  final androidx.room.RoomDatabase database;
  /**
   * This one converter serves every read and bind in this DAO, mapping DownloadState to and from
   * the stored integer.
   */
  final DownloadStateConverter converters = new DownloadStateConverter();
  /**
   * Holds a SongDownloadStateInsertReplaceAdapter, used by insertOrReplaceState and
   * insertOrReplaceStates.
   */
  private final androidx.room.EntityInsertionAdapter insertionAdapter;
  /**
   * Holds the SongDownloadStateInsertIgnoreAdapter; insertAll, insertState and, through it, insert
   * all write with this adapter.
   */
  private final androidx.room.EntityInsertionAdapter replaceAdapter;
  private final androidx.room.EntityDeletionOrUpdateAdapter deletionAdapter;
  private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
  /**
   * Holds a SongDownloadStateUpdateStatement, which updateStateById runs with the state at index 1
   * and the id at index 2.
   */
  private final androidx.room.SharedSQLiteStatement updateStateQuery;
  private final androidx.room.SharedSQLiteStatement deleteByIdQuery;
  /**
   * Holds an UpdateSongStateByIdQuery, which updateState runs.
   */
  private final androidx.room.SharedSQLiteStatement updateStateByIdQuery;
  private final androidx.room.SharedSQLiteStatement resetQuery;
  private final androidx.room.SharedSQLiteStatement updateStartTimeQuery;
  
  public SongDownloadStateDao_Impl(androidx.room.RoomDatabase database)
  {
    this.database = database;
    this.insertionAdapter = new SongDownloadStateInsertReplaceAdapter(this, database);
    this.replaceAdapter = new SongDownloadStateInsertIgnoreAdapter(this, database);
    this.deletionAdapter = new SongDownloadStateDeleteAdapter(this, database);
    this.updateAdapter = new SongDownloadStateUpdateAdapter(this, database);
    this.updateStateQuery = new SongDownloadStateUpdateStatement(this, database);
    this.deleteByIdQuery = new DeleteSongStateQuery(this, database);
    this.updateStateByIdQuery = new UpdateSongStateByIdQuery(this, database);
    this.resetQuery = new ResetDownloadingStateQuery(this, database);
    this.updateStartTimeQuery = new UpdateStartTimeQuery(this, database);
  }
  
  @Override
  public long insert(SongDownloadState state)
  {
    // Through the ignore adapter: an existing row is kept and -1 comes back, as insertMissing
    // expects.
    return insertState(state);
  }

  @Override
  public void insertAll(List<? extends SongDownloadState> states)
  {
    this.database.beginTransaction();
    try
    {
      // Every row goes through the SongDownloadStateInsertIgnoreAdapter statement in this one
      // transaction, so a failure on any row undoes the rows before it.
      this.replaceAdapter.insert(states);
      this.database.setTransactionSuccessful();
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(SongDownloadState state)
  {
    this.database.beginTransaction();
    try
    {
      this.deletionAdapter.handle(state);
      this.database.setTransactionSuccessful();
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<? extends SongDownloadState> states)
  {
    this.database.beginTransaction();
    try
    {
      this.deletionAdapter.handleMultiple(states);
      this.database.setTransactionSuccessful();
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public void clearAll()
  {
    this.database.beginTransaction();
    try
    {
      // The statement is compiled afresh on each call rather than taken from a shared statement;
      // every row goes, and the transaction means a failure leaves the table as it was.
      this.database.compileStatement("DELETE FROM SongDownloadStateEntity").executeUpdateDelete();
      this.database.setTransactionSuccessful();
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public List<SongDownloadState> getSongDownloadStateByDownloadStateSync(DownloadState downloadState, int offset, int limit)
  {
    // Forwards unchanged, with the arguments in the same order as getByDownloadState: state,
    // offset, limit.
    return getByDownloadState(downloadState, offset, limit);
  }

  @Override
  public void deleteById(String id)
  {
    // The statement is acquired before beginTransaction and released in finally after
    // endTransaction, so it goes back even when execution throws.
    androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteByIdQuery.acquire();
    this.database.beginTransaction();
    try
    {
      // A null id takes the bindNull(1) branch instead of bindString(1, id).
      if (id == null) {
        statement.bindNull(1);
      } else {
        statement.bindString(1, id);
      }
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
      this.deleteByIdQuery.release(statement);
    }
  }
  
  @Override
  public void deleteByIds(List<String> ids)
  {
    // Example: ids [a, b, null] builds "DELETE FROM SongDownloadStateEntity WHERE id in (?,?,?)"
    // and binds a at 1, b at 2 and NULL at 3; the NULL entry matches no row, since IN never
    // matches NULL.
    StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
    builder.append("DELETE FROM SongDownloadStateEntity WHERE id in (");
    androidx.room.util.StringUtil.appendPlaceholders(builder, ids.size());
    builder.append(")");
    // A new statement is compiled on each call because the number of placeholders depends on
    // ids.size().
    androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
    int i = 1;
    for (String id : ids)
    {
      if (id == null) {
        statement.bindNull(i);
      } else {
        statement.bindString(i, id);
      }
      i += 1;
    }
    // Building and binding happen before beginTransaction(), so a failure there occurs before the bracket opens.
    this.database.beginTransaction();
    try
    {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public List<SongDownloadState> getAll()
  {
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SongDownloadStateEntity ", 0);
    Cursor cursor = this.database.query(query);
    try
    {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      int actualStartTimeIndex = cursor.getColumnIndexOrThrow("actualDownloadStartTime");
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int stateIndex = cursor.getColumnIndexOrThrow("downloadState");
      int startTimeIndex = cursor.getColumnIndexOrThrow("downloadStartTime");
      List<SongDownloadState> states = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        String songId = cursor.getString(idIndex);
        DownloadState state = this.converters.fromInt(cursor.getInt(stateIndex));
        // The constructor takes id, state and downloadStartTime; actualDownloadStartTime is set
        // afterwards through setStartNanoTime.
        SongDownloadState songState = new SongDownloadState(songId, state, cursor.getLong(startTimeIndex));
        songState.setStartNanoTime(cursor.getLong(actualStartTimeIndex));
        states.add(songState);
      }
      return states;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  @Override
  public LiveData<List<SongDownloadState>> getAllLive()
  {
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select * from SongDownloadStateEntity", 0);
    // The query does not run here: it goes to SongDownloadStateLiveData with the database's query
    // executor, and getLiveData() returns the object that callers observe.
    return new SongDownloadStateLiveData(this, this.database.getQueryExecutor(), query).getLiveData();
  }
  
  @Override
  public List<SongDownloadState> getByDownloadState(DownloadState downloadState, int offset, int limit)
  {
    // Rows come in ascending actualDownloadStartTime order. Example: offset 20 with limit 10 skips
    // the first 20 matching rows and returns up to the next 10.
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SongDownloadStateEntity WHERE downloadState=? order by  actualDownloadStartTime asc  limit ? offset ?", 3);
    query.bindLong(1, this.converters.toInt(downloadState));
    // limit binds at 2 and offset at 3 to follow the SQL's LIMIT ? OFFSET ? order, which is the
    // reverse of the parameter order.
    query.bindLong(2, limit);
    query.bindLong(3, offset);
    Cursor cursor = this.database.query(query);
    try
    {
      int actualStartTimeIndex = cursor.getColumnIndexOrThrow("actualDownloadStartTime");
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int stateIndex = cursor.getColumnIndexOrThrow("downloadState");
      int startTimeIndex = cursor.getColumnIndexOrThrow("downloadStartTime");
      List<SongDownloadState> states = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        String songId = cursor.getString(idIndex);
        DownloadState state = this.converters.fromInt(cursor.getInt(stateIndex));
        SongDownloadState songState = new SongDownloadState(songId, state, cursor.getLong(startTimeIndex));
        songState.setStartNanoTime(cursor.getLong(actualStartTimeIndex));
        states.add(songState);
      }
      return states;
    }
    finally
    {
      cursor.close();
      // The cursor closes before the query goes back to the pool, as in every read here.
      query.release();
    }
  }
  
  @Override
  public SongDownloadState getById(String id)
  {
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SongDownloadStateEntity WHERE id = ?", 1);
    if (id == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, id);
    }
    Cursor cursor = this.database.query(query);
    try
    {
      int actualStartTimeIndex = cursor.getColumnIndexOrThrow("actualDownloadStartTime");
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int stateIndex = cursor.getColumnIndexOrThrow("downloadState");
      int startTimeIndex = cursor.getColumnIndexOrThrow("downloadStartTime");
      SongDownloadState songState;
      // Only the first row is read, and no matching row, as with a null id, gives null.
      if (cursor.moveToFirst())
      {
        String songId = cursor.getString(idIndex);
        DownloadState state = this.converters.fromInt(cursor.getInt(stateIndex));
        songState = new SongDownloadState(songId, state, cursor.getLong(startTimeIndex));
        songState.setStartNanoTime(cursor.getLong(actualStartTimeIndex));
      }
      else
      {
        songState = null;
      }
      return songState;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  @Override
  public DownloadState getStateById(String id)
  {
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT downloadState FROM SongDownloadStateEntity WHERE id = ?", 1);
    if (id == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, id);
    }
    Cursor cursor = this.database.query(query);
    try
    {
      // Returns null when no row has this id, so callers must tell a missing row apart from a
      // stored state.
      if (cursor.moveToFirst())
      {
        int i = cursor.getInt(0);
        return this.converters.fromInt(i);
      }
      return null;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  @Override
  public void insertMissing(List<SongDownloadState> states)
  {
    this.database.beginTransaction();
    try
    {
      // Every write made by super.insertMissing runs between beginTransaction() and endTransaction().
      super.insertMissing(states);
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public void insertOrReplaceState(SongDownloadState state)
  {
    this.database.beginTransaction();
    try
    {
      // Writes through insertionAdapter, the SongDownloadStateInsertReplaceAdapter, not through
      // the adapter behind insertState.
      this.insertionAdapter.insert(state);
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public void insertOrReplaceStates(List<SongDownloadState> states)
  {
    this.database.beginTransaction();
    try
    {
      // The whole list is written in one transaction, so a failure on one state leaves none of
      // them written.
      this.insertionAdapter.insert(states);
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public long insertState(SongDownloadState state)
  {
    this.database.beginTransaction();
    try
    {
      // Returns unchanged whatever row id the adapter's insert reports, both to insert and to
      // direct callers.
      long rowId = this.replaceAdapter.insertAndReturnId(state);
      this.database.setTransactionSuccessful();
      return rowId;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public void resetDownloadingStates()
  {
    // Changes every row stored at 5 in a single statement, with no id filter.
    androidx.sqlite.db.SupportSQLiteStatement statement = this.resetQuery.acquire();
    this.database.beginTransaction();
    try
    {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
      this.resetQuery.release(statement);
    }
  }
  
  @Override
  public void updateState(String id, DownloadState downloadState)
  {
    androidx.sqlite.db.SupportSQLiteStatement statement = this.updateStateByIdQuery.acquire();
    this.database.beginTransaction();
    try
    {
      // The state binds at index 1 and the id at index 2. Example: a row stored at state 5 stays
      // as it is whatever state is passed, because the WHERE clause excludes 4 and 5; a null id
      // matches nothing.
      statement.bindLong(1, this.converters.toInt(downloadState));
      if (id == null) {
        statement.bindNull(2);
      } else {
        statement.bindString(2, id);
      }
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
      this.updateStateByIdQuery.release(statement);
    }
  }
  
  @Override
  public void updateStateById(String id, DownloadState downloadState)
  {
    androidx.sqlite.db.SupportSQLiteStatement statement = this.updateStateQuery.acquire();
    this.database.beginTransaction();
    try
    {
      // The binding layout is the same as updateState's, but the statement is
      // SongDownloadStateUpdateStatement, and its SQL decides which rows change.
      statement.bindLong(1, this.converters.toInt(downloadState));
      if (id == null) {
        statement.bindNull(2);
      } else {
        statement.bindString(2, id);
      }
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
      this.updateStateQuery.release(statement);
    }
  }
  
  @Override
  public void updateStatesByState(DownloadState newState, DownloadState... oldStates)
  {
    // Example: newState S with old states X and Y builds "... SET downloadState = ? WHERE
    // downloadState in (?,?)" and binds S at 1, X at 2 and Y at 3.
    StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
    builder.append("UPDATE SongDownloadStateEntity SET downloadState = ");
    builder.append("?");
    builder.append(" WHERE downloadState in (");
    androidx.room.util.StringUtil.appendPlaceholders(builder, oldStates.length);
    builder.append(")");
    androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
    statement.bindLong(1, this.converters.toInt(newState));
    int index = 2;
    for (DownloadState oldState : oldStates)
    {
      statement.bindLong(index, this.converters.toInt(oldState));
      index += 1;
    }
    // As in deleteByIds, only execution sits inside the transaction; building and binding come
    // before it.
    this.database.beginTransaction();
    try
    {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public void updateTimestamp(String id, long startTime)
  {
    androidx.sqlite.db.SupportSQLiteStatement statement = this.updateStartTimeQuery.acquire();
    this.database.beginTransaction();
    try
    {
      // startTime fills downloadStartTime, not actualDownloadStartTime, and a null id updates
      // nothing.
      statement.bindLong(1, startTime);
      if (id == null) {
        statement.bindNull(2);
      } else {
        statement.bindString(2, id);
      }
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
      this.updateStartTimeQuery.release(statement);
    }
  }
  
  @Override
  public void upsertSongState(String id, DownloadState downloadState)
  {
    this.database.beginTransaction();
    try
    {
      // Every write made by super.upsertSongState runs between beginTransaction() and endTransaction().
      super.upsertSongState(id, downloadState);
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
}
