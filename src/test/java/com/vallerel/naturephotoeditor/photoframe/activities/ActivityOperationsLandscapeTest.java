/*
 * Robolectric tests that start ActivityOperationsLandscape with a photo path and the blender flag,
 * then drive it through its buttons, recycler items and dialogs. Each test checks the outcome in
 * views, toasts, started intents and database rows. A media content provider is created before
 * every test, and it is shut down with the database after every test. The folderDialog and
 * pictures helpers open the save dialog and read picture rows through onIo, so the save tests
 * share one sequence: open the dialog, tap rows and buttons, wait for the viewer intent, then
 * query the database.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static com.vallerel.naturephotoeditor.photoframe.TestSupport.tapItem;
import static com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsTest.PHOTO_COLOUR;
import static com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsTest.centre;
import static com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsTest.idle;
import static com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsTest.newDialogAfter;
import static com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsTest.onIo;
import static com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.editor2.ColorPickerAdapter;
import app.editor2.FontSelectorAdapter;
import app.editor2.StickerView;
import app.editor2.StickerView2;
import appdata.SelectedSticker;
import data.DatabaseHolder;
import models.TextSettings;
import models.TextStyle;

/**
 * The landscape frame editor. Nothing in the app starts it: it is started here with the extras the portrait editor
 * gets from the blender (bitmapPath, blender).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOperationsLandscapeTest {
    /**
     * Kept per test so close can shut the provider down again; mediaStore replaces it before the
     * next test.
     */
    private ContentProviderController<ContentProvider> media;

    @Before
    @SuppressWarnings("unchecked")
    public void mediaStore() throws Exception {
        // The provider class is loaded by name and registered under the authority media, the one
        // MediaStore content URIs use, so those URIs resolve to it during the test; the cast is
        // unchecked, hence the suppression.
        media = Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName("Phone$MediaStoreProvider")).create("media");
    }

    @After
    public void close() {
        // Both the provider and the database are released after every test, including failing
        // ones, because @After runs regardless.
        media.shutdown();
        TestSupport.closeDatabase();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views and bindings
     * are ready when this returns.
     */
    ActivityOperationsLandscape start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOperationsLandscape.class)
                .putExtra("bitmapPath", photo()).putExtra("blender", true);
        ActivityOperationsLandscape editor = Robolectric.buildActivity(ActivityOperationsLandscape.class, intent).setup().get();
        // the folder dialog's Ok takes one tap a second, counted from the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }

    /** Save -> the folder dialog, once its folder list is loaded (the first run creates and checks "Default"). */
    static AlertDialog folderDialog(ActivityOperationsLandscape editor, int folders) throws InterruptedException {
        // The dialog that was latest before the click, possibly null, lets newDialogAfter tell the
        // new dialog apart from an old one.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        editor.binding.save.performClick();
        AlertDialog dialog = newDialogAfter(before);
        // The folder list fills asynchronously, so the test waits for the expected count; on a
        // fresh database that count is 1.
        await(() -> editor.folderList.size() == folders);
        return dialog;
    }

    static List<TextStyle> pictures(int folderId) throws Exception {
        // The DAO query runs through onIo because it must not run on the main thread; the rows
        // come back as TextStyle objects.
        return onIo(() -> DatabaseHolder.Companion.getDatabase().pictureDao().getPicturesByFolder(folderId));
    }

    @Test
    public void loadsTheImageAndFramesItWithItemZeroAsNoFrame() throws Exception {
        ActivityOperationsLandscape editor = start();
        // The bitmap decoded from the bitmapPath extra is 40 pixels wide.
        assertEquals(40, editor.bitmap.getWidth());
        // One border item per file in the assets folder borders_landscape.
        assertEquals(editor.getAssets().list("borders_landscape").length, editor.getBorderItems().size());
        assertEquals(20, editor.getEffectItems().size());

        editor.binding.border.performClick();
        tapItem(editor.binding.borderRecyclerView, 3);
        // A chosen frame is loaded asynchronously, so the test waits for the drawable to appear.
        await(() -> editor.binding.frameImageView.getDrawable() != null);
        tapItem(editor.binding.borderRecyclerView, 0);
        // Item 0 clears the frame at once, with no wait needed, so it acts as no frame.
        assertNull(editor.binding.frameImageView.getDrawable());

        // the border and effect panels take turns
        editor.binding.effect.performClick();
        // Opening the effects panel hides the border list, so only one of the two lists is shown.
        assertEquals(View.GONE, editor.binding.borderRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, editor.binding.effectsRecyclerView.getVisibility());
    }

    /**
     * Native graphics keeps real pixel data in bitmaps, which centre needs to read colours; the
     * default mode does not.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void effectChangesTheImageAndNoneGivesTheOriginalBack() throws Exception {
        ActivityOperationsLandscape editor = start();
        editor.binding.effect.performClick();
        RecyclerView effects = editor.binding.effectsRecyclerView;

        tapItem(effects, 8);
        // The effect runs in the background, so the test waits for processing to clear and then
        // for the shown pixel to change.
        await(() -> !editor.processing);
        // INVERT
        await(() -> centre(editor.binding.mainImageView) == (0xff000000 | ~PHOTO_COLOUR));

        tapItem(effects, 0);
        // Item 0 brings back the exact original colour, so the editor keeps the unfiltered image
        // rather than filtering the filtered one.
        await(() -> centre(editor.binding.mainImageView) == PHOTO_COLOUR);
    }

    @Test
    public void aTapWhileAnEffectRunsOnlyAsksToWait() throws Exception {
        ActivityOperationsLandscape editor = start();
        editor.binding.effect.performClick();
        await(() -> editor.binding.mainImageView.getDrawable() != null);
        Object before = editor.binding.mainImageView.getDrawable();
        // Setting the flag directly makes the editor act as if an effect were still running.
        editor.processing = true;
        tapItem(editor.binding.effectsRecyclerView, 1);
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        // Two seconds of idling give any posted work the chance to run; the drawable must still be
        // the same object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(before, editor.binding.mainImageView.getDrawable());
    }

    @Test
    public void stickersPickedInThePickerAreAddedAndSelectable() throws Exception {
        ActivityOperationsLandscape editor = start();
        editor.binding.sticker.performClick();
        // The sticker button starts the picker for a result instead of adding stickers itself.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MainActivityStickersActivityLandscape.class.getName(), picker.getComponent().getClassName());

        ArrayList<SelectedSticker> picked = new ArrayList<>();
        picked.add(new SelectedSticker("file:///android_asset/sticker/st_1.png"));
        picked.add(new SelectedSticker("file:///android_asset/sticker/st_2.png"));
        // The picker's answer is faked: two SelectedSticker entries under selectedDataList, each
        // of which becomes one child of stickerLayout.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedDataList", picked));
        assertEquals(2, editor.binding.stickerLayout.getChildCount());

        // frameSelector.views holds the StickerView2 instances in the order they were added.
        StickerView2 first = editor.frameSelector.views.get(0);
        first.performClick();
        assertEquals(View.VISIBLE, ((ImageButton) first.binding.primaryButton).getVisibility());
        // a tap on the photo drops the selection
        editor.binding.mainImageView.performClick();
        // Deselection hides the button with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, ((ImageButton) first.binding.primaryButton).getVisibility());
    }

    @Test
    public void textStickerTakesTheChosenColourAndFontAndOpensItsSheet() throws Exception {
        ActivityOperationsLandscape editor = start();
        editor.binding.text.performClick();
        // With null as the previous dialog, whichever dialog is latest counts as the new one.
        AlertDialog dialog = newDialogAfter(null);
        RecyclerView colours = dialog.findViewById(R.id.add_text_color_picker_recycler_view);
        RecyclerView fonts = dialog.findViewById(R.id.add_text_font_recycler_view);
        tapItem(colours, 5);
        tapItem(fonts, 1);
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText("Sea");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the OK tap add the sticker before the checks.
        idle();

        StickerView text = editor.toolController.stickerViews.get(0);
        assertSame(editor.binding.stickerLayout, text.getParent());
        // The editor puts a leading space before the typed text.
        assertEquals(" Sea", text.gethAutoFitTextView().getText().toString());
        // The cast unboxes the adapter's colour so that assertEquals compares int values.
        assertEquals((int) ((ColorPickerAdapter) colours.getAdapter()).colors.get(5), text.gethAutoFitTextView().getCurrentTextColor());
        // The typeface must be the very instance from the font adapter's list, not just an equal
        // one.
        assertSame(((FontSelectorAdapter) fonts.getAdapter()).fontList.get(1), text.gethAutoFitTextView().getTypeface());


        // its edit handle opens the text sheet here too
        text.performClick();
        // The sticker is tapped first to select it, then its second handle opens the sheet.
        text.binding.secondHandle.performClick();
        idle();
        assertTrue(text.getTextEditorSheet().isAdded());
        text.getTextEditorSheet().alignButton.performClick();
        // The mask keeps only the horizontal bits, so any vertical gravity does not affect the
        // check.
        assertEquals(Gravity.LEFT, text.gethAutoFitTextView().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void saveIntoTheChosenAndANewFolderWritesTheImageAndRowsThenOpensTheViewer() throws Exception {
        ActivityOperationsLandscape editor = start();
        AlertDialog folders = folderDialog(editor, 1);
        // bold is true for the folder that starts out chosen.
        assertTrue(editor.folderList.get(0).bold);

        folders.findViewById(R.id.layout_create_playlist).performClick();
        // The create button opens a name dialog on top of the folder dialog.
        AlertDialog create = newDialogAfter(folders);
        ((EditText) create.findViewById(R.id.et_playlist_name)).setText("Trip");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the folder is created, the folder dialog is shown again as a new dialog.
        AlertDialog again = newDialogAfter(create);
        await(() -> editor.folderList.size() == 2);
        assertEquals("Folder created", ShadowToast.getTextOfLatestToast());

        RecyclerView list = again.findViewById(R.id.recycler_view_playlist);
        // Tapping row 1, the new Trip folder, adds it to the chosen set, so the image is saved
        // into both folders.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout_playlist).performClick();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving runs in the background; the viewer intent only appears once it is done.
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("imagePath");
        // The saved file is named after sourceName with a .jpg ending.
        assertTrue(path.endsWith(editor.sourceName + ".jpg"));
        // The saved image is as wide as the rendered imageLayout, not the 40-pixel source bitmap.
        assertEquals(editor.binding.imageLayout.getWidth(), BitmapFactory.decodeFile(path).getWidth());

        List<TextSettings> stored = onIo(() -> DatabaseHolder.Companion.getDatabase().folderDao().getAllFolders());
        assertEquals(2, stored.size());
        // Each of the two folder rows has strokeWidth 1 and the saved path in text, and the
        // picture rows looked up by its textColor value hold that path in fontPath.
        for (TextSettings folder : stored) {
            assertEquals(1, folder.strokeWidth);
            assertEquals(path, folder.text);
            assertEquals(path, pictures(folder.textColor).get(0).fontPath);
        }
    }

    @Test
    public void backKeyAndBackButtonAskFirstAndOnlyYesLeaves() throws Exception {
        ActivityOperationsLandscape editor = start();
        // The back key does not leave at once; it shows a confirmation dialog.
        editor.onBackPressed();
        AlertDialog key = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to go back?", shadowOf(key).getMessage().toString());
        key.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // No only closes the dialog, and the editor stays open.
        assertFalse(editor.isFinishing());

        editor.binding.back.performClick();
        AlertDialog button = newDialogAfter(key);
        assertEquals("Are you sure you want to go back?", shadowOf(button).getMessage().toString());
        button.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only Yes finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void newFolderNeedsANameNotTakenYet() throws Exception {
        ActivityOperationsLandscape editor = start();
        AlertDialog folders = folderDialog(editor, 1);

        folders.findViewById(R.id.layout_create_playlist).performClick();
        AlertDialog empty = newDialogAfter(folders);
        // An empty name is refused with a toast, and the name dialog is shown anew.
        empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog taken = newDialogAfter(empty);
        assertEquals("Folder name can't be empty", ShadowToast.getTextOfLatestToast());

        ((EditText) taken.findViewById(R.id.et_playlist_name)).setText("Default");
        // A name that is already stored, here Default, is refused in the same way.
        taken.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog third = newDialogAfter(taken);
        assertEquals("Folder already exist with the same name", ShadowToast.getTextOfLatestToast());
        assertNotNull(third.findViewById(R.id.et_playlist_name));
        // Neither attempt stored a folder, so only Default remains.
        assertEquals(1, onIo(() -> DatabaseHolder.Companion.getDatabase().folderDao().getAllFolders()).size());
    }

    @Test
    public void saveWithNoFolderCheckedAsksForOneAndWritesNothing() throws Exception {
        ActivityOperationsLandscape editor = start();
        AlertDialog folders = folderDialog(editor, 1);
        RecyclerView list = folders.findViewById(R.id.recycler_view_playlist);
        // Tapping the preselected Default row unchecks it, which leaves nothing chosen.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_playlist).performClick();

        folders.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog again = newDialogAfter(folders);
        assertEquals("Please choose folder to save", ShadowToast.getTextOfLatestToast());
        assertNotNull(again.findViewById(R.id.recycler_view_playlist));
        // With no folder chosen, no viewer is started and no picture row is written.
        assertNull(shadowOf(editor).peekNextStartedActivity());
        assertTrue(pictures(editor.folderList.get(0).textColor).isEmpty());
    }

    @Test
    public void twoOkTapsWithinASecondSaveOnce() throws Exception {
        ActivityOperationsLandscape editor = start();
        AlertDialog folders = folderDialog(editor, 1);
        View ok = folders.getButton(AlertDialog.BUTTON_POSITIVE);
        // Both taps happen at the same clock time. The first passes because start already moved
        // the clock one second; the second falls inside the same second and is dropped.
        ok.performClick();
        ok.performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // Idling two more seconds gives a delayed second save time to show; exactly one picture
        // row must remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pictures(editor.folderList.get(0).textColor).size());
    }
}
