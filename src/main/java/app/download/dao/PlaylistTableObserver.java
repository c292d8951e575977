/*
 * Passes changes on the watched tables to the playlist LiveData. It ignores which tables changed,
 * so any invalidation triggers a full recompute of the list.
 */
package app.download.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

class PlaylistTableObserver extends InvalidationTracker.Observer {
  final PlaylistDownloadStateLiveData liveData;

  PlaylistTableObserver(PlaylistDownloadStateLiveData _liveData, String tableName,
      String... additionalTableNames) {
    super(tableName,additionalTableNames);
    this.liveData = _liveData;
  }

  @Override
  public void onInvalidated(Set<String> tables) {
    liveData.invalidate();
  }
}
