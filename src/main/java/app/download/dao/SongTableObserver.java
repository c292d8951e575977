/*
 * Passes changes on the watched tables to the song LiveData. It ignores which tables changed, so
 * any invalidation makes it recompute the whole list.
 */
package app.download.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

class SongTableObserver extends InvalidationTracker.Observer {
  final SongDownloadStateLiveData liveData;

  SongTableObserver(SongDownloadStateLiveData _liveData, String tableName, String... additionalTableNames) {
    super(tableName,additionalTableNames);
    this.liveData = _liveData;
  }

  @Override
  public void onInvalidated(Set<String> tables) {
    liveData.invalidate();
  }
}
