/*
 * Opens the SQLite database through the factory in the builder's configuration, with a
 * RoomOpenHelper delegate that creates the drafts table on a fresh file and, on every open, stores
 * the handle and starts change tracking before running registered callbacks. Change tracking
 * watches only the drafts table. clearAllTables deletes every row in a transaction, then
 * checkpoints and vacuums. draftDao builds one DraftDao_Impl on first use and returns that same
 * instance to every later caller.
 */
package ltd.starthub.muly.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

import ltd.starthub.muly.data.daos.DraftDao;
import ltd.starthub.muly.data.daos.DraftDao_Impl;

/**
 * The AppDatabase that Room's builders return, found by its name. It creates the drafts table on
 * first open and hands out one DraftDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Room stores this hash of the schema when it creates the database and checks it on every open.
  private static final String IDENTITY_HASH = "c4b4c30ad23bf1dc5f2dd7842ba3ef38";

  // Volatile so that the unlocked read in draftDao sees a fully built DAO that another thread
  // published.
  private volatile DraftDao _draftDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version and must equal the version in AppDatabase's @Database
    // annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each column mirrors a Draft field: primitive booleans become INTEGER NOT NULL holding 0
        // or 1, while boxed Double and Integer map to nullable REAL and INTEGER. With
        // AUTOINCREMENT, SQLite never reuses an id, even after the highest row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video` TEXT, `screenshot` TEXT, `preview` TEXT, `description` TEXT, `language` TEXT, `is_private` INTEGER NOT NULL, `has_comments` INTEGER NOT NULL, `allow_duet` INTEGER NOT NULL, `cta_label` TEXT, `cta_link` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `song_id` INTEGER)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the table first and then tells callbacks that the data is gone, so a callback can
        // react to the loss.
        db.execSQL("DROP TABLE IF EXISTS `drafts`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the handle and prepares change tracking before user callbacks run, so those
        // callbacks already see a working database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, IDENTITY_HASH);
    // The in-memory builder leaves the name null, which gives a database that exists only in
    // memory and is lost on close.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Observed queries are invalidated only on writes to the tables listed here.
    return new InvalidationTracker(this, "drafts");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `drafts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the DELETE failed. The checkpoint moves write-ahead-log pages into the main
      // file so that VACUUM can shrink it. VACUUM cannot run inside a transaction, so it is
      // skipped when a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DraftDao draftDao() {
    // Double-checked locking: the lock is taken only while the DAO is still null.
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }
}
