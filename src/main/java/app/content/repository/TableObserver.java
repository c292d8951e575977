package app.content.repository;

import androidx.room.InvalidationTracker;
import java.util.Set;

/**
 * Refreshes its owner whenever one of the observed tables changes.
 */
class TableObserver extends InvalidationTracker.Observer {
  final ItemLiveData owner;

  /**
   * Takes at least one table name. rest may be empty.
   */
  TableObserver(ItemLiveData owner, String firstTable, String... rest) {
      super(firstTable, rest);
    this.owner = owner;
  }

  @Override
  public void onInvalidated(Set<String> set) {
    // Any change to any observed table triggers a refresh. The set of changed tables is ignored.
    owner.invalidate();
  }
}
