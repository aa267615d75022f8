package app.picture.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb;

import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.DatabaseHolder;
import models.TextSettings;
import models.TextStyle;

/** The app runs its queries on Dispatchers.IO: these run on a worker thread too. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    private <T> T onIo(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    @After
    public void closeDatabase() {
        io.shutdown();
        TestSupport.closeDatabase();
    }

    @Test
    public void foldersAreStoredRenamedUpdatedListedAndDeleted() throws Exception {
        FolderDao folders = DatabaseHolder.Companion.getDatabase().folderDao();
        TextSettings folder = new TextSettings();
        folder.text = "";
        folder.strokeWidth = 1;
        folder.fontPath = "Holiday";
        long id = onIo(() -> folders.insert(folder));
        assertTrue(id > 0);

        assertEquals(1, onIo(() -> folders.updateFolderName("Trips", (int) id)).intValue());
        assertEquals(1, onIo(() -> folders.getFoldersByName("Trips")).size());
        assertEquals("Trips", onIo(() -> folders.getFolderNames("Trips")).get(0));

        TextSettings stored = onIo(() -> folders.getAllFolders()).get(0);
        assertEquals(id, stored.textColor);
        stored.strokeWidth = 3;
        onIo(() -> { folders.update(stored); return null; });
        assertEquals(3, onIo(() -> folders.getAllFolders()).get(0).strokeWidth);

        assertEquals(1, onIo(() -> folders.deleteFolder((int) id)).intValue());
        assertTrue(onIo(() -> folders.getAllFolders()).isEmpty());
    }

    private static TextStyle picture(String name) {
        TextStyle picture = new TextStyle();
        picture.height = 7;
        picture.fontName = name;
        picture.fontPath = "/pictures/" + name;
        return picture;
    }

    @Test
    public void picturesAreListedByFolderAndDeletedByPathOrId() throws Exception {
        PictureDao pictures = DatabaseHolder.Companion.getDatabase().pictureDao();
        TextStyle a = picture("a.jpg");
        TextStyle b = picture("b.jpg");
        long aId = onIo(() -> pictures.insert(a));
        onIo(() -> pictures.insert(b));
        List<TextStyle> inFolder = onIo(() -> pictures.getPicturesByFolder(7));
        assertEquals(2, inFolder.size());
        assertTrue(onIo(() -> pictures.getPicturesByFolder(8)).isEmpty());

        onIo(() -> { pictures.deleteByImagePath("/pictures/b.jpg"); return null; });
        assertEquals("a.jpg", onIo(() -> pictures.getPicturesByFolder(7)).get(0).fontName);
        onIo(() -> { pictures.deleteById((int) aId); return null; });
        assertTrue(onIo(() -> pictures.getPicturesByFolder(7)).isEmpty());
    }
}
