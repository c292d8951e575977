package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.SongDownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * SongDownloadStateDao over SongDownloadStateEntity. Every write calls database.b() before its
 * work and database.d() in a finally block. database.k() is reached only when nothing threw.
 */
public final class SongDownloadStateDao_Impl
  extends SongDownloadStateDao
{
  final a.p.g_2 database;
  final DownloadStateConverter converters = new DownloadStateConverter();
  private final a.p.c_2 insertionAdapter;
  private final a.p.c_2 replaceAdapter;
  private final a.p.b_2 deletionAdapter;
  private final a.p.b_2 updateAdapter;
  private final a.p.k updateStateQuery;
  private final a.p.k deleteByIdQuery;
  private final a.p.k updateStateByIdQuery;
  private final a.p.k resetQuery;
  private final a.p.k updateStartTimeQuery;
  
  public SongDownloadStateDao_Impl(a.p.g_2 database)
  {
    this.database = database;
    // insertionAdapter holds the InsertReplace adapter and replaceAdapter holds the InsertIgnore
    // adapter, whatever the field names suggest.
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
  public void deleteById(String id)
  {
    // The statement is taken from the shared query object and handed back in finally, even when
    // execution throws.
    a.q.a.f_2 statement = this.deleteByIdQuery.a();
    this.database.b();
    try
    {
      // A null id takes the b(1) branch instead of a(1, id).
      if (id == null) {
        statement.b(1);
      } else {
        statement.a(1, id);
      }
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
      this.deleteByIdQuery.a(statement);
    }
  }
  
  @Override
  public void deleteByIds(List<String> ids)
  {
    StringBuilder builder = a.p.b.a_2.a();
    builder.append("DELETE FROM SongDownloadStateEntity WHERE id in (");
    // Binding below fills indexes 1 to ids.size(), so the built text must hold exactly that many
    // parameters. Three ids bind at 1, 2 and 3.
    a.p.b.a_2.a(builder, ids.size());
    builder.append(")");
    a.q.a.f_2 statement = this.database.a(builder.toString());
    int i = 1;
    for (String id : ids)
    {
      if (id == null) {
        statement.b(i);
      } else {
        statement.a(i, id);
      }
      i += 1;
    }
    // Building and binding happen before b(), so a failure there occurs before the bracket opens.
    this.database.b();
    try
    {
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
    }
  }
  
  @Override
  public List<SongDownloadState> getAll()
  {
    a.p.j query = a.p.j.a("SELECT * FROM SongDownloadStateEntity ", 0);
    Cursor cursor = this.database.a(query);
    try
    {
      // Columns are looked up by name, so a missing column throws instead of reading a wrong
      // index.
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
        // actualDownloadStartTime is not a constructor argument, so it is set after construction.
        songState.setStartNanoTime(cursor.getLong(actualStartTimeIndex));
        states.add(songState);
      }
      return states;
    }
    finally
    {
      // The cursor is closed and the query released even when reading a row throws.
      cursor.close();
      query.b();
    }
  }
  
  @Override
  public LiveData<List<SongDownloadState>> getAllLive()
  {
    // The query goes to SongDownloadStateLiveData and is not released in this method.
    a.p.j query = a.p.j.a("Select * from SongDownloadStateEntity", 0);
    return new SongDownloadStateLiveData(this, this.database.h(), query).b();
  }
  
  @Override
  public List<SongDownloadState> getByDownloadState(DownloadState downloadState, int offset, int limit)
  {
    // Rows come in ascending actualDownloadStartTime order. With offset 20 and limit 10, this
    // returns the 21st to 30th rows of that order.
    a.p.j query = a.p.j.a("SELECT * FROM SongDownloadStateEntity WHERE downloadState=? order by  actualDownloadStartTime asc  limit ? offset ?", 3);
    query.a(1, this.converters.toInt(downloadState));
    // The method takes offset before limit, but limit binds at index 2 and offset at index 3 to
    // match the SQL.
    query.a(2, limit);
    query.a(3, offset);
    Cursor cursor = this.database.a(query);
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
      query.b();
    }
  }
  
  @Override
  public SongDownloadState getById(String id)
  {
    a.p.j query = a.p.j.a("SELECT * FROM SongDownloadStateEntity WHERE id = ?", 1);
    if (id == null) {
      query.b(1);
    } else {
      query.a(1, id);
    }
    Cursor cursor = this.database.a(query);
    try
    {
      int actualStartTimeIndex = cursor.getColumnIndexOrThrow("actualDownloadStartTime");
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int stateIndex = cursor.getColumnIndexOrThrow("downloadState");
      int startTimeIndex = cursor.getColumnIndexOrThrow("downloadStartTime");
      SongDownloadState songState;
      // Only the first row is read. With no matching row the method returns null.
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
      query.b();
    }
  }
  
  @Override
  public DownloadState getStateById(String id)
  {
    a.p.j query = a.p.j.a("SELECT downloadState FROM SongDownloadStateEntity WHERE id = ?", 1);
    if (id == null) {
      query.b(1);
    } else {
      query.a(1, id);
    }
    Cursor cursor = this.database.a(query);
    try
    {
      if (cursor.moveToFirst())
      {
        // Column 0 is read by position because the query selects only downloadState. With no row
        // the method returns null.
        int i = cursor.getInt(0);
        return this.converters.fromInt(i);
      }
      return null;
    }
    finally
    {
      cursor.close();
      query.b();
    }
  }
  
  @Override
  public void insertMissing(List<SongDownloadState> states)
  {
    this.database.b();
    try
    {
      // Every write made by super.insertMissing runs between b() and d().
      super.insertMissing(states);
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
    }
  }
  
  @Override
  public void insertOrReplaceState(SongDownloadState state)
  {
    this.database.b();
    try
    {
      this.insertionAdapter.a(state);
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
    }
  }
  
  @Override
  public void insertOrReplaceStates(List<? extends SongDownloadState> states)
  {
    this.database.b();
    try
    {
      this.insertionAdapter.a(states);
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
    }
  }
  
  @Override
  public long insertState(SongDownloadState state)
  {
    this.database.b();
    try
    {
      long rowId = this.replaceAdapter.b(state);
      this.database.k();
      return rowId;
    }
    finally
    {
      this.database.d();
    }
  }
  
  @Override
  public void resetDownloadingStates()
  {
    a.q.a.f_2 statement = this.resetQuery.a();
    this.database.b();
    try
    {
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
      this.resetQuery.a(statement);
    }
  }
  
  @Override
  public void updateState(String id, DownloadState downloadState)
  {
    // This uses the statement that skips rows stored as 4 or 5. Index 1 is the state and index 2
    // is the id.
    a.q.a.f_2 statement = this.updateStateByIdQuery.a();
    this.database.b();
    try
    {
      statement.a(1, this.converters.toInt(downloadState));
      if (id == null) {
        statement.b(2);
      } else {
        statement.a(2, id);
      }
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
      this.updateStateByIdQuery.a(statement);
    }
  }
  
  @Override
  public void updateStateById(String id, DownloadState downloadState)
  {
    // This uses the SongDownloadStateUpdateStatement, not the guarded statement used by
    // updateState. It binds in the same order.
    a.q.a.f_2 statement = this.updateStateQuery.a();
    this.database.b();
    try
    {
      statement.a(1, this.converters.toInt(downloadState));
      if (id == null) {
        statement.b(2);
      } else {
        statement.a(2, id);
      }
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
      this.updateStateQuery.a(statement);
    }
  }
  
  @Override
  public void updateStatesByState(DownloadState newState, DownloadState... oldStates)
  {
    StringBuilder builder = a.p.b.a_2.a();
    builder.append("UPDATE SongDownloadStateEntity SET downloadState = ");
    builder.append("?");
    builder.append(" WHERE downloadState in (");
    a.p.b.a_2.a(builder, oldStates.length);
    builder.append(")");
    a.q.a.f_2 statement = this.database.a(builder.toString());
    // The new state takes index 1, so old states start at 2. Two old states bind at 2 and 3. With
    // no old states, only index 1 is bound.
    statement.a(1, this.converters.toInt(newState));
    int index = 2;
    for (DownloadState oldState : oldStates)
    {
      statement.a(index, this.converters.toInt(oldState));
      index += 1;
    }
    this.database.b();
    try
    {
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
    }
  }
  
  @Override
  public void updateTimestamp(String id, long startTime)
  {
    a.q.a.f_2 statement = this.updateStartTimeQuery.a();
    this.database.b();
    try
    {
      // startTime binds at 1 and id at 2, matching the order in UpdateStartTimeQuery.
      statement.a(1, startTime);
      if (id == null) {
        statement.b(2);
      } else {
        statement.a(2, id);
      }
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
      this.updateStartTimeQuery.a(statement);
    }
  }
  
  @Override
  public void upsertSongState(String id, DownloadState downloadState)
  {
    this.database.b();
    try
    {
      // Every write made by super.upsertSongState runs between b() and d().
      super.upsertSongState(id, downloadState);
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
    }
  }
}
