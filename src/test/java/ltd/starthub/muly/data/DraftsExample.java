package ltd.starthub.muly.data;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ltd.starthub.muly.data.daos.DraftDao;
import ltd.starthub.muly.data.entities.Draft;

/**
 * What the app does with its drafts, step by step, on Robolectric's Android:
 * mvn -q test -Dtest=DraftsExample
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsExample {
    @Test
    public void run() {
        // Room refuses queries on the main thread, and Robolectric runs this on it: the example
        // allows them so that each step can print its result in place.
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "drafts.db")
                .allowMainThreadQueries()
                .build();
        DraftDao drafts = db.draftDao();

        Draft[] saved = new Draft[5];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = new Draft();
            saved[i].video = "video-" + (i + 1) + ".mp4";
            saved[i].description = "Draft " + (i + 1);
        }
        drafts.insert(saved);
        System.out.println("saved 5 drafts in one call");

        List<Draft> page = drafts.findAll(2);
        print("newest 2", page);
        while (!page.isEmpty()) {
            page = drafts.findAll(page.get(page.size() - 1).id, 2);
            print("older page", page);
        }

        Draft edited = drafts.findAll(1).get(0);
        edited.description = "Draft 5, edited";
        edited.isPrivate = true;
        drafts.update(edited);
        print("after editing draft " + edited.id, drafts.findAll(10));

        drafts.delete(edited);
        print("after deleting draft " + edited.id, drafts.findAll(10));

        db.close();
    }

    private static void print(String step, List<Draft> drafts) {
        StringBuilder line = new StringBuilder(step).append(':');
        for (Draft draft : drafts) {
            line.append(" [").append(draft.id).append(' ').append(draft.description)
                    .append(draft.isPrivate ? ", private" : "").append(']');
        }
        System.out.println(line);
    }
}
