/*
 * Exercises each DraftDao method on a fresh in-memory database per test: inserts with generated
 * and given ids, rollback of a batch on a duplicate key, update and delete by object or by id,
 * delete-all, and newest-first paging by a limit and by an id bound. The before and after pair
 * opens a new database and closes it, so no test sees another test's rows. Assertions read ids
 * back in findAll's descending order.
 */
package ltd.starthub.muly.data.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ltd.starthub.muly.data.AppDatabase;
import ltd.starthub.muly.data.entities.Draft;

@RunWith(RobolectricTestRunner.class)
public class DraftDaoTest {
    private AppDatabase db;
    private DraftDao dao;

    @Before
    public void open() {
        // In memory, so every test starts with an empty table whose generated ids begin at 1.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();
        dao = db.draftDao();
    }

    @After
    public void close() {
        db.close();
    }

    private static Draft draft(String description) {
        Draft draft = new Draft();
        draft.description = description;
        return draft;
    }

    /**
     * Keeps findAll's order, so comparing lists checks the ordering as well as which drafts are
     * present.
     */
    private List<Integer> ids(List<Draft> drafts) {
        List<Integer> ids = new ArrayList<>();
        for (Draft draft : drafts) {
            ids.add(draft.id);
        }
        return ids;
    }

    @Test
    public void insertGivesEachNewDraftItsOwnIdAndKeepsEveryField() {
        Draft full = draft("full");
        full.video = "v.mp4";
        full.screenshot = "s.png";
        full.preview = "p.gif";
        full.language = "en";
        full.isPrivate = true;
        full.hasComments = true;
        full.allowDuet = true;
        full.ctaLabel = "Shop";
        full.ctaLink = "https://example.com";
        full.location = "Pune";
        full.latitude = 18.52;
        full.longitude = 73.85;
        full.songId = 7;
        Draft given = draft("given id");
        // A nonzero id is stored as given. The two zero-id drafts get 1 and 2 in argument order,
        // so newest first reads [50, 2, 1] and "full" sits at index 2.
        given.id = 50;
        dao.insert(full, draft("empty"), given);

        List<Draft> all = dao.findAll(10);
        assertEquals(Arrays.asList(50, 2, 1), ids(all));
        Draft read = all.get(2);
        assertEquals("full", read.description);
        assertEquals("v.mp4", read.video);
        assertEquals("s.png", read.screenshot);
        assertEquals("p.gif", read.preview);
        assertEquals("en", read.language);
        assertTrue(read.isPrivate && read.hasComments && read.allowDuet);
        assertEquals("Shop", read.ctaLabel);
        assertEquals("https://example.com", read.ctaLink);
        assertEquals("Pune", read.location);
        // A delta of 0 works because a double round-trips through a REAL column exactly.
        assertEquals(18.52, read.latitude, 0);
        assertEquals(73.85, read.longitude, 0);
        assertEquals(Integer.valueOf(7), read.songId);
        Draft empty = all.get(1);
        assertEquals("empty", empty.description);
        // Fields never set come back as false for the booleans and null for the boxed and String
        // fields.
        assertFalse(empty.isPrivate || empty.hasComments || empty.allowDuet);
        assertNull(empty.latitude);
        assertNull(empty.longitude);
        assertNull(empty.songId);
        assertNull(empty.video);
    }

    @Test
    public void duplicateIdThrowsAndKeepsNoneOfThatCall() {
        dao.insert(draft("first"));
        Draft duplicate = draft("duplicate");
        duplicate.id = 1;

        // Id 1 is taken, so the second draft fails. "new" is absent afterwards as well, so the
        // whole call is undone as one unit.
        assertThrows(SQLiteConstraintException.class, () -> dao.insert(draft("new"), duplicate));

        List<Draft> all = dao.findAll(10);
        assertEquals(Arrays.asList(1), ids(all));
        assertEquals("first", all.get(0).description);
    }

    @Test
    public void updateChangesThatDraftAloneUnderItsId() {
        dao.insert(draft("a"), draft("b"));
        // Limit 1 returns the highest id, which is draft b with id 2.
        Draft b = dao.findAll(1).get(0);
        b.description = "b edited";
        b.songId = 3;

        dao.update(b);

        List<Draft> all = dao.findAll(10);
        assertEquals(Arrays.asList(2, 1), ids(all));
        assertEquals("b edited", all.get(0).description);
        assertEquals(Integer.valueOf(3), all.get(0).songId);
        assertEquals("a", all.get(1).description);
        assertNull(all.get(1).songId);
    }

    @Test
    public void deleteByDraftOrIdRemovesThatDraftAlone() {
        dao.insert(draft("a"), draft("b"), draft("c"));
        // Rows below id 2, at most one, so this is draft a with id 1.
        Draft a = dao.findAll(2, 1).get(0);

        dao.delete(a);
        dao.delete(2);
        // Deleting an id that does not exist throws nothing and leaves the other rows alone.
        dao.delete(99);

        assertEquals(Arrays.asList(3), ids(dao.findAll(10)));
    }

    @Test
    public void deleteAllEmptiesTheTable() {
        dao.insert(draft("a"), draft("b"));

        // With no arguments, delete removes every row.
        dao.delete();

        assertTrue(dao.findAll(10).isEmpty());
    }

    @Test
    public void findAllGivesAtMostLimitNewestFirst() {
        dao.insert(draft("1"), draft("2"), draft("3"), draft("4"));

        assertEquals(Arrays.asList(4, 3, 2), ids(dao.findAll(3)));
    }

    @Test
    public void pagesBelowMaxIdGiveEveryDraftOnce() {
        dao.insert(draft("1"), draft("2"), draft("3"), draft("4"), draft("5"), draft("6"), draft("7"));
        // The gap at 4 shows that paging follows ids, not row positions.
        dao.delete(4);

        List<Integer> seen = new ArrayList<>(ids(dao.findAll(2)));
        // The bound is exclusive: below 5 with limit 2 gives [3, 2], since 5 itself is left out
        // and 4 is gone.
        assertEquals(Arrays.asList(3, 2), ids(dao.findAll(5, 2)));
        List<Draft> page;
        // Each page starts below the last id seen: [7, 6], then [5, 3], then [2, 1], then an empty
        // page that ends the loop.
        while (!(page = dao.findAll(seen.get(seen.size() - 1), 2)).isEmpty()) {
            seen.addAll(ids(page));
        }

        assertEquals(Arrays.asList(7, 6, 5, 3, 2, 1), seen);
    }
}
