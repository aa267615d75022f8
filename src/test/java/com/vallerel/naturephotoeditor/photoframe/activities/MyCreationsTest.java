/*
 * Exercises My Creations' Recent and Folder tabs and one folder's picture screen against the app's
 * database. The helpers seed rows as the app writes them: a folder in TextSettings with its name
 * in fontPath, and a picture in TextStyle with its folder id in height and its file path in
 * fontPath. Every DAO call runs on its own thread. The tests then start the activities with their
 * callers' intents and drive them with clicks, menu actions and synthetic touches, using await
 * polling because loads are asynchronous. After each test the database is closed and
 * FileProvider's static root cache is cleared, since every test has its own files folder.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import app.folders.dialog.MyCreationFolderFragment;
import app.folders.dialog.MyCreationFragment;
import data.DatabaseHolder;
import models.TextSettings;
import models.TextStyle;

/** My Creations (Recent and Folder tabs) and one folder's pictures, from the intents their callers send. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /** The app queries the database off the main thread; so do the tests. */
    static <T> T onIo(Callable<T> work) throws Exception {
        // A FutureTask runs the work on a new thread. get blocks until it finishes and rethrows
        // any failure wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /** A saved picture file (a small PNG). */
    static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // An 8x8 RGB PNG written with ImageIO, which runs on the host JVM, into this test's files
        // folder.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A folder row as the create-folder dialog writes it; returns its id. */
    static int folder(String name) throws Exception {
        TextSettings folder = new TextSettings();
        // Sets an empty text and puts the folder name in fontPath, as the create dialog does.
        folder.text = "";
        folder.fontPath = name;
        // insert returns a boxed long id. The double cast unboxes it, then narrows it to int, so
        // an id above Integer.MAX_VALUE would wrap.
        return (int) (long) onIo(() -> DatabaseHolder.Companion.getDatabase().folderDao().insert(folder));
    }

    /** A picture row as the editor's save writes it (folder id in height, file in fontPath). */
    static void picture(int folderId, File file) throws Exception {
        TextStyle picture = new TextStyle();
        // The folder id goes in height and the file path in fontPath. The inserted row's id is not
        // used.
        picture.height = folderId;
        picture.fontPath = file.getPath();
        onIo(() -> DatabaseHolder.Companion.getDatabase().pictureDao().insert(picture));
    }

    /**
     * Keeps row order, so tests that compare with list(...) depend on the order the DAO returns.
     */
    static List<String> paths(List<TextStyle> pictures) {
        List<String> paths = new ArrayList<>();
        for (TextStyle picture : pictures) paths.add(picture.fontPath);
        return paths;
    }

    static List<String> rows(int folderId) throws Exception {
        return paths(onIo(() -> DatabaseHolder.Companion.getDatabase().pictureDao().getPicturesByFolder(folderId)));
    }

    /**
     * Sorted, so name assertions do not depend on the order the DAO returns rows in.
     */
    static List<String> folderNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (TextSettings folder : onIo(() -> DatabaseHolder.Companion.getDatabase().folderDao().getAllFolders())) names.add(folder.fontPath);
        Collections.sort(names);
        return names;
    }

    static TextSettings folderRow(String name) throws Exception {
        // Takes the first row with that name, and throws IndexOutOfBoundsException when there is
        // none.
        return onIo(() -> DatabaseHolder.Companion.getDatabase().folderDao().getFoldersByName(name)).get(0);
    }

    /**
     * Paths in argument order, built to compare against paths(...) or rows(...).
     */
    static List<String> list(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getPath());
        return paths;
    }

    static void awaitToast(String text) throws InterruptedException {
        // Passes at once if the latest toast already has this text, even when an earlier action
        // showed it.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static AlertDialog latestDialog() {
        // Throws ClassCastException if the newest dialog is not an appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the positive button of the dialog on top (its click arrives through the main looper). */
    static void confirm() {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        // Reads the standard message view. Dialogs built without a message have no such view, and
        // this line then throws a NullPointerException.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A finger's tap or long press on an item of a grid whose taps a RecyclerTouchListener reads. */
    static void touch(RecyclerView grid, int position, boolean longPress) throws InterruptedException {
        // Waits until the layout manager has a laid-out view for the position, since the list
        // fills asynchronously.
        await(() -> grid.getLayoutManager().findViewByPosition(position) != null);
        // Apart from the last touch, so that two taps are not a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
        View child = grid.getLayoutManager().findViewByPosition(position);
        // The child's centre in the grid's coordinates. For example, left 100 and width 50 give x
        // = 125.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // DOWN and UP share one down time, so the detector treats them as a single gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advances the main looper's clock past the long-press timeout, plus a 100 ms margin,
            // so the detector's delayed long-press callback fires before UP.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Delivers the single-tap confirmation and whatever work the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** My Creations as Home's tile starts it (an intent with no extras). */
    static ActivityMyCreation startMyCreations() {
        return Robolectric.buildActivity(ActivityMyCreation.class, new Intent()).setup().get();
    }

    static MyCreationFragment recentTab(ActivityMyCreation activity) {
        // Page 0 of the pager adapter is the Recent fragment. getItem returns the instance the
        // tests inspect.
        return (MyCreationFragment) ((ActivityMyCreation.TabPagerAdapter) activity.getBinding().viewpager.getAdapter()).getItem(0);
    }

    /** Shows the Folder tab and returns it once its rows are loaded and laid out. */
    static MyCreationFolderFragment folderTab(ActivityMyCreation activity, int folders) throws InterruptedException {
        // Switches to the Folder tab first, since its rows are checked only after the page is
        // shown.
        activity.getBinding().viewpager.setCurrentItem(1);
        MyCreationFolderFragment tab = (MyCreationFolderFragment) ((ActivityMyCreation.TabPagerAdapter) activity.getBinding().viewpager.getAdapter()).getItem(1);
        // Waits until both the loaded list and the laid-out child count equal folders, so row
        // views can be found by position.
        await(() -> tab.items.size() == folders && tab.binding.rvRecent.getChildCount() == folders);
        return tab;
    }

    static View folderRowView(MyCreationFolderFragment tab, int position) {
        // Returns null while the row at that position is not laid out.
        return tab.binding.rvRecent.getLayoutManager().findViewByPosition(position);
    }

    /** Waits until the folder row at position shows text in the view id. */
    static void awaitRowText(MyCreationFolderFragment tab, int position, int id, String text) throws InterruptedException {
        // Looks the row up again on every poll, because a rebind can replace the view before the
        // text settles.
        await(() -> folderRowView(tab, position) != null
                && text.equals(((TextView) folderRowView(tab, position).findViewById(id)).getText().toString()));
    }

    static void menu(Toolbar toolbar, int itemId) {
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        // Idling delivers what the menu action posted, such as dialogs or selection mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One folder's pictures, opened with the intent the Folder tab sends. */
    static MainActivityFolderPictures openFolder(Intent intent) throws InterruptedException {
        MainActivityFolderPictures activity = Robolectric.buildActivity(MainActivityFolderPictures.class, intent).setup().get();
        // The screen takes its name from the TextSettings in the "model" extra. The title is set
        // asynchronously, so this waits for it.
        String name = ((TextSettings) intent.getSerializableExtra("model")).fontPath;
        await(() -> name.equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        return activity;
    }

    static List<Uri> sharedUris(Intent chooser) {
        // The chooser wraps the real send in EXTRA_INTENT. It must be SEND_MULTIPLE, and its
        // stream list holds the shared Uris.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
        // FileProvider keeps its roots in a static cache; each test has its own files folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void picturesSavedInTwoFoldersShowInRecentAndInTheirFolder() throws Exception {
        // Two folders with one picture each, so Recent should list both files and each folder row
        // should count 1.
        int alps = folder("Alps");
        int beach = folder("Beach");
        File one = image("one.png");
        File two = image("two.png");
        picture(alps, one);
        picture(beach, two);

        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFragment recent = recentTab(myCreations);
        await(() -> recent.items.size() == 2);
        assertTrue(paths(recent.items).containsAll(list(one, two)));

        MyCreationFolderFragment folders = folderTab(myCreations, 2);
        awaitRowText(folders, 1, R.id.tv_playlist_name, "Beach");
        awaitRowText(folders, 1, R.id.tv_image_count, "1 images");
        // Clicking the Beach row opens that folder's pictures for a result. The Folder tab sends
        // the TextSettings row as the "model" extra.
        folderRowView(folders, 1).performClick();
        Intent open = shadowOf(myCreations).getNextStartedActivityForResult().intent;
        assertEquals(MainActivityFolderPictures.class.getName(), open.getComponent().getClassName());

        MainActivityFolderPictures beachPictures = openFolder(open);
        assertEquals("Beach", ((TextSettings) open.getSerializableExtra("model")).fontPath);
        await(() -> beachPictures.allPictures != null);
        assertEquals(list(two), paths(beachPictures.allPictures));
        assertEquals(View.GONE, beachPictures.noRecentText.getVisibility());
        // A tap on the only picture opens the viewer for a result, with that file's path.
        touch(beachPictures.recentRecyclerView, 0, false);
        Intent view = shadowOf(beachPictures).getNextStartedActivityForResult().intent;
        assertEquals(MainActivityViewImage.class.getName(), view.getComponent().getClassName());
        assertEquals(two.getPath(), view.getStringExtra("imagePath"));
    }

    @Test
    public void recentListsEachExistingFileOnceAndFolderTabDropsRowsOfMissingFiles() throws Exception {
        int alps = folder("Alps");
        int beach = folder("Beach");
        File both = image("both.png");
        picture(alps, both);
        picture(beach, both);
        // gone.png has a row in Alps but no file, and both.png has rows in two folders.
        picture(alps, new File(both.getParent(), "gone.png"));

        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFragment recent = recentTab(myCreations);
        // Recent shows both.png once and skips the missing file, with the empty-result text
        // hidden.
        await(() -> recent.items.size() == 1);
        assertEquals(list(both), paths(recent.items));
        assertEquals(View.GONE, recent.binding.result.getVisibility());

        MyCreationFolderFragment folders = folderTab(myCreations, 2);
        // Alps counts 1 image, and its gone.png row has been removed from the database, not just
        // hidden.
        awaitRowText(folders, 0, R.id.tv_image_count, "1 images");
        assertEquals(list(both), rows(alps));

        myCreations.getBinding().viewpager.setCurrentItem(0);
        touch((RecyclerView) recent.binding.request, 0, false);
        Intent view = shadowOf(myCreations).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), view.getComponent().getClassName());
        assertEquals(both.getPath(), view.getStringExtra("imagePath"));
        // A file deleted behind the list's back is not opened.
        assertTrue(both.delete());
        // The same tap after deleting the file shows a toast and starts no activity.
        touch((RecyclerView) recent.binding.request, 0, false);
        awaitToast("Image not exist");
        assertNull(shadowOf(myCreations).getNextStartedActivity());
    }

    @Test
    public void noCreationsShowTheEmptyTextsAndNothingToSelect() throws Exception {
        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFragment recent = recentTab(myCreations);
        await(() -> recent.binding.result.getVisibility() == View.VISIBLE);
        // With no creations, selection mode refuses with a toast and no action mode starts.
        menu(myCreations.getBinding().toolbar, R.id.iv_selection);
        awaitToast("No media file found");
        assertNull(recent.actionMode);

        myCreations.getBinding().viewpager.setCurrentItem(1);
        MyCreationFolderFragment folders = (MyCreationFolderFragment) ((ActivityMyCreation.TabPagerAdapter) myCreations.getBinding().viewpager.getAdapter()).getItem(1);
        // The Folder tab shows its own empty text when no folders exist.
        await(() -> folders.binding.tvNoRecentImg.getVisibility() == View.VISIBLE);
    }

    @Test
    public void recentSelectionSharesEndsOnPageChangeAndDeletesTheFile() throws Exception {
        int alps = folder("Alps");
        int beach = folder("Beach");
        File one = image("one.png");
        File two = image("two.png");
        File three = image("three.png");
        picture(alps, one);
        picture(alps, two);
        picture(beach, three);

        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFragment recent = recentTab(myCreations);
        await(() -> recent.items.size() == 3);
        // Entering selection selects position 0 at once, shows the fallback bar and titles the
        // mode "1 items selected".
        menu(myCreations.getBinding().toolbar, R.id.iv_selection);
        assertEquals(Arrays.asList(0), recent.adapter.getSelectedPositions());
        assertEquals(View.VISIBLE, recent.binding.fallback.getVisibility());
        assertEquals("1 items selected", recent.actionMode.getTitle());

        // quaternary selects all three and relabels itself. executor then shares all three as
        // content Uris through a chooser.
        recent.binding.quaternary.performClick();
        assertEquals(3, recent.adapter.getSelectedCount());
        assertEquals("Deselect All", recent.binding.quaternary.getText().toString());
        recent.binding.executor.performClick();
        Intent chooser = shadowOf(myCreations).getNextStartedActivityForResult().intent;
        assertEquals(3, sharedUris(chooser).size());
        assertEquals("content", sharedUris(chooser).get(0).getScheme());

        // Another tab ends the selection.
        myCreations.getBinding().viewpager.setCurrentItem(1);
        // Changing the page ends the action mode, clears the selection and hides the bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recent.actionMode);
        assertEquals(0, recent.adapter.getSelectedCount());
        assertEquals(View.GONE, recent.binding.fallback.getVisibility());

        myCreations.getBinding().viewpager.setCurrentItem(0);
        // A long press on item 1 selects it. secondary asks for confirmation, and on confirm the
        // file is gone, the list shrinks to 2 and selection ends.
        touch((RecyclerView) recent.binding.request, 1, true);
        File victim = new File(recent.items.get(1).fontPath);
        recent.binding.secondary.performClick();
        assertEquals("Do you want to delete this image?", message(latestDialog()));
        confirm();
        assertFalse(victim.exists());
        await(() -> recent.items.size() == 2 && !paths(recent.items).contains(victim.getPath()));
        assertNull(recent.actionMode);
        // The Folder tab hears of the delete and drops the picture's row.
        await(() -> {
            try {
                // rows declares Exception, so the check catches it and rethrows it as an
                // AssertionError, which is unchecked. The total goes from 3 rows to 2.
                return rows(alps).size() + rows(beach).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void createFolderRejectsEmptyAndTakenNames() throws Exception {
        folder("Alps");
        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFolderFragment folders = folderTab(myCreations, 1);
        menu(myCreations.getBinding().toolbar, R.id.action_create);
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.et_playlist_name);

        // Empty name gives one toast. A taken name gives another while the dialog stays open and
        // no row is added.
        create.findViewById(R.id.btncreate).performClick();
        awaitToast("Folder name can't be empty");
        name.setText("Alps");
        create.findViewById(R.id.btncreate).performClick();
        awaitToast("Folder already exist");
        assertTrue(create.isShowing());
        assertEquals(Arrays.asList("Alps"), folderNames());

        name.setText("City");
        // A new name creates the row, closes the dialog and appends City to the tab's list at
        // index 1.
        create.findViewById(R.id.btncreate).performClick();
        awaitToast("Folder Successfully Created");
        assertFalse(create.isShowing());
        assertEquals(Arrays.asList("Alps", "City"), folderNames());
        await(() -> folders.items.size() == 2 && "City".equals(folders.items.get(1).fontPath));
    }

    @Test
    public void renameFolderRefusesTakenOrSameNameThenRenamesRowAndTitle() throws Exception {
        folder("Alps");
        int beach = folder("Beach");
        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFolderFragment folders = folderTab(myCreations, 2);
        // Option item 0 of the row's menu opens rename, prefilled with the current name.
        folderRowView(folders, 1).findViewById(R.id.optionBtn).performClick();
        shadowOf(latestDialog().getListView()).performItemClick(0);
        AlertDialog rename = latestDialog();
        EditText name = rename.findViewById(R.id.et_playlist_name);
        assertEquals("Beach", name.getText().toString());

        name.setText("Alps");
        // A taken name shows a toast and opens a new dialog in place of the first, while both
        // names stay unchanged.
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("Folder name is already exist");
        AlertDialog again = latestDialog();
        assertNotSame(rename, again);
        assertTrue(again.isShowing());
        assertEquals(Arrays.asList("Alps", "Beach"), folderNames());

        // Submitting the reopened dialog as it stands gives the same-name toast.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("Old and new name is same");
        AlertDialog third = latestDialog();
        ((EditText) third.findViewById(R.id.et_playlist_name)).setText("Bay");
        third.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("Folder Name Successfully Change");
        assertEquals("Bay", folderRow("Bay").fontPath);
        // textColor holds the same value as the id returned for Beach, so the row is renamed
        // rather than replaced.
        assertEquals(beach, folderRow("Bay").textColor);
        awaitRowText(folders, 1, R.id.tv_playlist_name, "Bay");
    }

    @Test
    public void deleteFolderRemovesItsPictureRowsKeepsFilesAndSeveralGoTogether() throws Exception {
        int alps = folder("Alps");
        int beach = folder("Beach");
        folder("City");
        File one = image("one.png");
        picture(alps, one);
        picture(beach, image("two.png"));
        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFolderFragment folders = folderTab(myCreations, 3);

        folderRowView(folders, 0).findViewById(R.id.optionBtn).performClick();
        // Option item 1 deletes the folder. After confirm, Alps' picture rows are gone but one.png
        // stays on disk.
        shadowOf(latestDialog().getListView()).performItemClick(1);
        confirm();
        await(() -> folders.items.size() == 2);
        assertEquals(Arrays.asList("Beach", "City"), folderNames());
        assertTrue(rows(alps).isEmpty());
        assertTrue(one.exists());

        await(() -> folders.binding.rvRecent.getChildCount() == 2);
        // A long press starts selection and shows the bottom bar. The next tap joins the selection
        // instead of opening the folder.
        folderRowView(folders, 0).performLongClick();
        assertEquals(View.VISIBLE, folders.binding.bottomActionBar.getVisibility());
        // While selecting, a tap selects instead of opening the folder.
        folderRowView(folders, 1).performClick();
        assertNull(shadowOf(myCreations).getNextStartedActivity());
        assertEquals("2 items selected", folders.actionMode.getTitle());
        // Deleting both selected folders removes their rows and Beach's picture rows, then ends
        // selection and hides the bar.
        folders.binding.actionDelete.performClick();
        assertEquals("Do you want to delete these folders?", message(latestDialog()));
        confirm();
        await(() -> folders.items.isEmpty());
        assertTrue(folderNames().isEmpty());
        assertTrue(rows(beach).isEmpty());
        assertNull(folders.actionMode);
        assertEquals(View.GONE, folders.binding.bottomActionBar.getVisibility());
    }

    @Test
    public void folderSelectAllSharesEachFileOnceThenUnselects() throws Exception {
        int alps = folder("Alps");
        int beach = folder("Beach");
        File both = image("both.png");
        picture(alps, both);
        picture(beach, both);
        picture(beach, image("two.png"));
        ActivityMyCreation myCreations = startMyCreations();
        MyCreationFolderFragment folders = folderTab(myCreations, 2);

        // Share with nothing selected only shows a toast.
        folders.binding.actionShare.performClick();
        awaitToast("No Album Selected");
        folderRowView(folders, 0).performLongClick();
        // Select all picks both folders. The three picture rows hold two distinct files, so the
        // share carries 2 Uris.
        folders.binding.actionSelectAll.performClick();
        assertEquals(2, folders.adapter.getSelectedCount());
        assertEquals("UnSelect All", folders.binding.actionSelectAll.getText().toString());
        folders.binding.actionShare.performClick();
        // The share intent is started asynchronously, so this waits without consuming it.
        await(() -> shadowOf(myCreations).peekNextStartedActivityForResult() != null);
        assertEquals(2, sharedUris(shadowOf(myCreations).getNextStartedActivityForResult().intent).size());

        // Pressing select all again clears the selection, but the action mode stays open with a
        // title of 0.
        folders.binding.actionSelectAll.performClick();
        assertEquals(0, folders.adapter.getSelectedCount());
        assertEquals("0 items selected", folders.actionMode.getTitle());
        assertEquals("Select All", folders.binding.actionSelectAll.getText().toString());
    }

    @Test
    public void emptyFolderShowsTheEmptyText() throws Exception {
        folder("Empty");
        MainActivityFolderPictures pictures = openFolder(new Intent().putExtra("model", folderRow("Empty")));
        // A folder with no picture rows shows the empty text.
        await(() -> pictures.noRecentText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void folderPicturesSkipMissingFilesShareTheSelectionAndSelectAll() throws Exception {
        int alps = folder("Alps");
        File one = image("one.png");
        File two = image("two.png");
        File three = image("three.png");
        picture(alps, one);
        picture(alps, two);
        picture(alps, three);
        // gone.png has a row but no file, so the screen lists three pictures in insertion order.
        picture(alps, new File(one.getParent(), "gone.png"));
        MainActivityFolderPictures pictures = openFolder(new Intent().putExtra("model", folderRow("Alps")));
        await(() -> pictures.allPictures != null);
        assertEquals(list(one, two, three), paths(pictures.allPictures));
        assertEquals(View.GONE, pictures.noRecentText.getVisibility());

        // Delete with nothing selected only shows a toast.
        pictures.deleteAction.performClick();
        awaitToast("Please select images");
        // A long press on position 2 selects three.png. Share then sends its single FileProvider
        // content Uri under the files root.
        touch(pictures.recentRecyclerView, 2, true);
        assertEquals(View.VISIBLE, pictures.bottomOptionBar.getVisibility());
        pictures.shareAction.performClick();
        List<Uri> shared = sharedUris(shadowOf(pictures).getNextStartedActivityForResult().intent);
        assertEquals(1, shared.size());
        assertEquals("content://" + pictures.getPackageName() + ".provider/files/three.png", shared.get(0).toString());

        // Select all gives 3 selected. Pressing it again clears the selection and also ends the
        // action mode.
        pictures.selectAllAction.performClick();
        assertEquals(3, pictures.selection.getSelectedCount());
        assertEquals("3 items selected", pictures.actionMode.getTitle());
        assertEquals("Deselect All", pictures.selectAllAction.getText().toString());
        pictures.selectAllAction.performClick();
        assertEquals(0, pictures.selection.getSelectedCount());
        assertNull(pictures.actionMode);
        assertEquals("Select All", pictures.selectAllAction.getText().toString());
    }

    @Test
    public void deleteSeveralPicturesRemovesTheRightRowsEachRound() throws Exception {
        int alps = folder("Alps");
        File one = image("one.png");
        File two = image("two.png");
        File three = image("three.png");
        File four = image("four.png");
        for (File file : new File[]{one, two, three, four}) picture(alps, file);
        MainActivityFolderPictures pictures = openFolder(new Intent().putExtra("model", folderRow("Alps")));
        await(() -> pictures.allPictures != null);

        // A long press on 0 starts selection and a tap on 2 adds to it, so one.png and three.png
        // are selected.
        touch(pictures.recentRecyclerView, 0, true);
        touch(pictures.recentRecyclerView, 2, false);
        assertEquals("2 items selected", pictures.actionMode.getTitle());
        // The action mode's trash item opens the delete dialog, and its positive button removes
        // those two rows.
        pictures.actionMode.getMenu().performIdentifierAction(R.id.action_trash, 0);
        assertTrue(pictures.deleteDialog.dialog.isShowing());
        pictures.deleteDialog.dialog.findViewById(R.id.button_positive).performClick();
        await(() -> pictures.allPictures.size() == 2);
        // The database rows and the screen both keep two.png and four.png, in order, and selection
        // ends.
        assertEquals(list(two, four), paths(pictures.allPictures));
        assertEquals(list(two, four), rows(alps));
        assertNull(pictures.actionMode);
        assertFalse(pictures.deleteDialog.dialog.isShowing());
        // A tap on a picture left opens that picture.
        touch(pictures.recentRecyclerView, 1, false);
        assertEquals(four.getPath(), shadowOf(pictures).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));

        // A long press on position 1 (four.png), then delete and confirm, leaves only two.png in
        // Alps.
        touch(pictures.recentRecyclerView, 1, true);
        pictures.deleteAction.performClick();
        confirm();
        await(() -> pictures.allPictures.size() == 1);
        assertEquals(list(two), rows(alps));
        // Removing a picture from a folder leaves its file (another folder may hold it).
        assertTrue(four.exists());
    }
}
