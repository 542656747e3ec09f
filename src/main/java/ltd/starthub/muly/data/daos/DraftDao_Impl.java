/*
 * Implements the draft store on a Room database. The constructor prepares one SQL holder per write
 * operation. Each write runs inside its own transaction, which commits only if no exception
 * escapes. Each read binds its arguments into a pooled query and maps every cursor row back into a
 * Draft. Entity writes bind the fifteen columns in a fixed order, 1 to 15, that must match the
 * column list in the SQL. The two single-statement deletes reuse compiled statements that are
 * acquired and released around each call.
 */
package ltd.starthub.muly.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ltd.starthub.muly.data.entities.Draft;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDao_Impl implements DraftDao {
  // The one database that every adapter and shared statement below is bound to; all transactions
  // in this class are opened and ended on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for insert(Draft...), reused for every draft in the array.
  private final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  // Deletes by primary key only; the other fields of the passed draft are not read.
  private final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

  // Rewrites every column of the row whose id equals the draft's id.
  private final EntityDeletionOrUpdateAdapter<Draft> __updateAdapterOfDraft;

  // Compiled statement for delete(), which clears the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Compiled statement for delete(int), reused across calls with a fresh id bound each time.
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  // Only prepares the SQL holders; nothing runs against the database until a DAO method is called.
  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL rather than 0, so a draft whose id was never set
        // is stored without an explicit key value; any other id is written as given. OR ABORT
        // makes a key conflict fail the statement with an exception instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`allow_duet`,`cta_label`,`cta_link`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        // Positions 1 to 15 follow the column list in createQuery; reordering either side without
        // the other would store values in the wrong columns.
        stmt.bindLong(1, value.id);
        // A null path is stored as SQL NULL, not as an empty string.
        if (value.video == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.video);
        }
        if (value.screenshot == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screenshot);
        }
        if (value.preview == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.preview);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.language == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.language);
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers below turn any non-zero
        // value back into true.
        _tmp = value.isPrivate ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.hasComments ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.allowDuet ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.ctaLabel == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.ctaLabel);
        }
        if (value.ctaLink == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ctaLink);
        }
        if (value.location == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.location);
        }
        // latitude, longitude and songId are boxed, so they are checked for null before binding;
        // bindDouble and bindLong take primitives, and unboxing null would throw a
        // NullPointerException.
        if (value.latitude == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.longitude);
        }
        if (value.songId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.songId);
        }
      }
    };
    this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a draft whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `drafts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: position 1 sets it and position 16 selects the row, both from
        // value.id, so the key is written back unchanged. OR ABORT turns a constraint violation
        // into an exception.
        return "UPDATE OR ABORT `drafts` SET `id` = ?,`video` = ?,`screenshot` = ?,`preview` = ?,`description` = ?,`language` = ?,`is_private` = ?,`has_comments` = ?,`allow_duet` = ?,`cta_label` = ?,`cta_link` = ?,`location` = ?,`latitude` = ?,`longitude` = ?,`song_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        stmt.bindLong(1, value.id);
        if (value.video == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.video);
        }
        if (value.screenshot == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.screenshot);
        }
        if (value.preview == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.preview);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.language == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.language);
        }
        final int _tmp;
        _tmp = value.isPrivate ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.hasComments ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.allowDuet ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.ctaLabel == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.ctaLabel);
        }
        if (value.ctaLink == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ctaLink);
        }
        if (value.location == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.location);
        }
        if (value.latitude == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.longitude);
        }
        if (value.songId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.songId);
        }
        // Binds the WHERE id; if no row has this id, the update changes nothing.
        stmt.bindLong(16, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments, so the same compiled statement can be reused without rebinding.
        final String _query = "DELETE FROM drafts";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has one placeholder, which delete(int) fills before each execution.
        final String _query = "DELETE FROM drafts WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Draft... drafts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All drafts go in one transaction. If any insert aborts on a conflict, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the drafts already inserted in this
      // call. An empty array commits an empty transaction.
      __insertionAdapterOfDraft.insert(drafts);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure; when the success mark is not set, the transaction is
      // rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Draft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the draft's id and executes the DELETE; this method discards the row count it
      // returns.
      __deletionAdapterOfDraft.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Draft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict under OR ABORT throws here, leaving the transaction unmarked so that it rolls
      // back.
      __updateAdapterOfDraft.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table this succeeds and deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts; a value with no matching row deletes nothing.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public List<Draft> findAll(final int limit) {
    // Returns the newest drafts first by id. SQLite treats a negative LIMIT as no limit, so limit
    // -1 returns every draft, while 0 returns an empty list.
    final String _sql = "SELECT * FROM drafts ORDER BY id DESC LIMIT ?";
    // Taken from a shared pool sized for one argument and returned by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop; a missing column throws here instead
      // of reading wrong data on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfAllowDuet = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_duet");
      final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
      final int _cursorIndexOfCtaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_link");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      // Sized from the cursor's row count, which is at most limit when limit is non-negative.
      final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Draft _item;
        _item = new Draft();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.video = _cursor.getString(_cursorIndexOfVideo);
        _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
        _item.preview = _cursor.getString(_cursorIndexOfPreview);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        // Any non-zero stored value reads as true, matching the 1/0 written by the adapters.
        _item.isPrivate = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasComments);
        _item.hasComments = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowDuet);
        _item.allowDuet = _tmp_2 != 0;
        _item.ctaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
        _item.ctaLink = _cursor.getString(_cursorIndexOfCtaLink);
        _item.location = _cursor.getString(_cursorIndexOfLocation);
        // Checked with isNull so that a missing coordinate stays null in the Draft instead of
        // being read as a number.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _item.songId = null;
        } else {
          // Read with getInt to match the boxed int field; the isNull check above preserves NULL.
          _item.songId = _cursor.getInt(_cursorIndexOfSongId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Draft> findAll(final int maxId, final int limit) {
    // Strict less-than keeps the row with id maxId out of the result, which gives keyset paging:
    // with ids 10 down to 1 and limit 3, findAll(3) returns 10, 9, 8 and findAll(8, 3) returns 7,
    // 6, 5.
    final String _sql = "SELECT * FROM drafts WHERE id < ? ORDER BY id DESC LIMIT ?";
    // Pooled query sized for two arguments; positions 1 and 2 must match the placeholders in
    // order, maxId then limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same row mapping as findAll(int), so a change to the Draft columns has to be made in both
      // readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfAllowDuet = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_duet");
      final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
      final int _cursorIndexOfCtaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_link");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Draft _item;
        _item = new Draft();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.video = _cursor.getString(_cursorIndexOfVideo);
        _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
        _item.preview = _cursor.getString(_cursorIndexOfPreview);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        _item.isPrivate = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasComments);
        _item.hasComments = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowDuet);
        _item.allowDuet = _tmp_2 != 0;
        _item.ctaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
        _item.ctaLink = _cursor.getString(_cursorIndexOfCtaLink);
        _item.location = _cursor.getString(_cursorIndexOfLocation);
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _item.songId = null;
        } else {
          _item.songId = _cursor.getInt(_cursorIndexOfSongId);
        }
        _result.add(_item);
      }
      // Empty when no draft has an id below maxId.
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to the pool for reuse by later calls.
      _statement.release();
    }
  }
}
