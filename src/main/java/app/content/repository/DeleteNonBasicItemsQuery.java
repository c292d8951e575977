/*
 * Supplies Room with a reusable statement that deletes every Item row whose id fails the LIKE
 * pattern below; it takes no parameters.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteNonBasicItemsQuery extends SharedSQLiteStatement {
  final ItemDao database;

  DeleteNonBasicItemsQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    // In a LIKE pattern % matches any tail and _ matches any single character, so only ids
    // beginning with this prefix are kept.
    return "DELETE FROM Item where id NOT LIKE 'ondevice_wynk_basic%'";
  }
}
