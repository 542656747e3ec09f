package ltd.starthub.muly.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ltd.starthub.muly.data.daos.DraftDao;
import ltd.starthub.muly.data.entities.Draft;

/**
 * The app's on-device database. Open it with Room.databaseBuilder(context, AppDatabase.class, name).
 */
@Database(entities = {Draft.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract DraftDao draftDao();
}
