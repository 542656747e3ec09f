/*
 * Checks, against a named database file on Robolectric, that drafts survive closing and reopening,
 * and that clearAllTables removes them.
 */
package ltd.starthub.muly.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ltd.starthub.muly.data.entities.Draft;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private static AppDatabase open() {
        Context context = RuntimeEnvironment.getApplication();
        // Both tests open the same file name; main-thread queries must be allowed for the DAO
        // calls and clearAllTables.
        return Room.databaseBuilder(context, AppDatabase.class, "drafts.db").allowMainThreadQueries().build();
    }

    @Test
    public void reopeningTheFileKeepsTheDrafts() {
        AppDatabase db = open();
        db.draftDao().insert(new Draft(), new Draft());
        db.close();

        AppDatabase again = open();
        // A limit of 10 stays above the two rows inserted, so the count is not capped by paging.
        assertEquals(2, again.draftDao().findAll(10).size());
        again.close();
    }

    @Test
    public void clearAllTablesEmptiesTheDrafts() {
        AppDatabase db = open();
        db.draftDao().insert(new Draft());

        // Deletes the rows while this connection stays open.
        db.clearAllTables();

        assertTrue(db.draftDao().findAll(10).isEmpty());
        db.close();
    }
}
