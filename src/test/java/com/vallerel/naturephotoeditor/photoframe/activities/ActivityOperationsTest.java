/*
 * Robolectric tests that drive the frame editor end to end. Each test calls start() with an intent
 * naming a freshly written 40 x 30 PNG, then taps the border, effect, sticker, text, save and back
 * controls and checks views, toasts, started intents and database rows. The helpers write the
 * photo, run DAO reads on a worker thread, read a view's centre pixel, and wait for a different
 * latest AlertDialog, since each dialog step is checked on a new dialog object. A media content
 * provider is built before every test and shut down after it, together with the database, so no
 * test sees another's provider or database handle.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static com.vallerel.naturephotoeditor.photoframe.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.editor2.ColorPickerAdapter;
import app.editor2.ColorStore;
import app.editor2.FontSelectorAdapter;
import app.editor2.StickerView;
import app.editor2.StickerView2;
import app.editor2.TextEditorSheet;
import appdata.SelectedSticker;
import data.DatabaseHolder;
import models.TextSettings;
import models.TextStyle;

/** The portrait frame editor as the blender's apply starts it: bitmapPath of the blended image, blender=true. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOperationsTest {
    /**
     * Opaque ARGB (alpha ff), so it survives the PNG round trip exactly and can never equal the 0
     * that centre() returns for an empty view.
     */
    static final int PHOTO_COLOUR = 0xff3366cc;
    private ContentProviderController<ContentProvider> media;

    /** A 40 x 30 photo of one colour in the app's cache, as the blender leaves its result. */
    static String photo() throws Exception {
        // The file name is fixed, so each call overwrites the previous test's photo in the cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blended.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOUR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so every decoded pixel equals
            // PHOTO_COLOUR.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Database reads off the main thread, as the app makes them. */
    static <T> T onIo(Callable<T> work) throws Exception {
        // get() blocks the test thread until the Callable finishes and rethrows any failure
        // wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The centre pixel of the image a view shows, 0 while it shows none (Glide clears it before a new load). */
    static int centre(ImageView view) {
        // instanceof is false for null too, so a view with no drawable also yields 0.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For the 40 x 30 photo this reads pixel (20, 15).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Polls through TestSupport.await until the latest alert dialog is a different object from
     * before; pass null when no dialog has been shown yet in the test.
     */
    static AlertDialog newDialogAfter(Dialog before) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void idle() {
        // Runs every main-looper task already due without moving the clock; work posted with a
        // delay needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    @SuppressWarnings("unchecked")
    public void mediaStore() throws Exception {
        // Builds the provider class named by the string through reflection and registers it under
        // the "media" authority, which is the authority MediaStore uses; the unchecked cast is why
        // the warning is suppressed.
        media = Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName("Phone$MediaStoreProvider")).create("media");
    }

    @After
    public void close() {
        media.shutdown();
        TestSupport.closeDatabase();
    }

    /**
     * Kept in a field so a test can call recreate() on the same activity.
     */
    ActivityController<ActivityOperations> controller;

    ActivityOperations start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOperations.class)
                .putExtra("bitmapPath", photo()).putExtra("blender", true);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        controller = Robolectric.buildActivity(ActivityOperations.class, intent).setup();
        ActivityOperations editor = controller.get();
        // Drains work the activity posted during setup, such as the first image load, before any
        // test taps.
        idle();
        return editor;
    }

    /** Save -> the folder dialog (its first run creates and checks "Default"). */
    static AlertDialog openFolderDialog(View save, Dialog before) throws InterruptedException {
        save.performClick();
        return newDialogAfter(before);
    }

    @Test
    public void loadsTheImageAndFramesItWithItemZeroAsNoFrame() throws Exception {
        ActivityOperations editor = start();
        // A width of 40 shows that sourceBitmap was decoded from the file at full size.
        assertEquals(40, editor.sourceBitmap.getWidth());
        assertTrue(editor.isBlender());
        String[] borders = editor.getAssets().list("borders");
        // The frame list has exactly one item per entry of the borders asset folder.
        assertEquals(borders.length, editor.getFrameItems().size());
        assertEquals(20, editor.getEffectItems().size());

        // The border button toggles the list: this click shows it, the next hides it and the one
        // after shows it again.
        editor.binding.border.performClick();
        assertEquals(View.VISIBLE, editor.binding.borderRecyclerView.getVisibility());
        tapItem(editor.binding.borderRecyclerView, 2);
        // The chosen border loads asynchronously, so the test waits for a drawable instead of
        // checking at once.
        await(() -> editor.binding.frameImageView.getDrawable() != null);
        // The border, sized to the photo while the list shows, still covers it once the list hides.
        editor.binding.border.performClick();
        // Moves the paused clock 100 ms so that main-thread work posted with a delay runs before
        // visibility and height are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, editor.binding.borderRecyclerView.getVisibility());
        assertEquals(editor.binding.mainImageView.getHeight(), editor.binding.frameImageView.getHeight());
        editor.binding.border.performClick();
        tapItem(editor.binding.borderRecyclerView, 0);
        // Item 0 clears the frame synchronously, so no wait is needed here.
        assertNull(editor.binding.frameImageView.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void effectChangesTheImageAndNoneGivesTheOriginalBack() throws Exception {
        ActivityOperations editor = start();
        editor.binding.effect.performClick();
        assertEquals(View.VISIBLE, editor.binding.effectsRecyclerView.getVisibility());
        RecyclerView effects = editor.binding.effectsRecyclerView;

        tapItem(effects, 1);
        await(() -> !editor.isProcessing());
        // GRAY: red, green and blue alike
        await(() -> centre(editor.binding.mainImageView) != 0 && Color.red(centre(editor.binding.mainImageView)) == Color.blue(centre(editor.binding.mainImageView)));
        assertNotEquals(PHOTO_COLOUR, centre(editor.binding.mainImageView));

        tapItem(effects, 0);
        // Item 0 must restore the exact original colour.
        await(() -> centre(editor.binding.mainImageView) == PHOTO_COLOUR);
    }

    @Test
    public void aTapWhileAnEffectRunsOnlyAsksToWait() throws Exception {
        ActivityOperations editor = start();
        editor.binding.effect.performClick();
        // Waits for the first image so that before is a real drawable and not null.
        await(() -> editor.binding.mainImageView.getDrawable() != null);
        Object before = editor.binding.mainImageView.getDrawable();
        // Marks an effect as already running, so the next tap must be refused.
        editor.setProcessing(true);
        tapItem(editor.binding.effectsRecyclerView, 8);
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        // Two seconds of clock would let any delayed effect work finish; the drawable must still
        // be the same object afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertSame(before, editor.binding.mainImageView.getDrawable());
    }

    @Test
    public void stickersPickedInThePickerAreAddedAndSelectable() throws Exception {
        ActivityOperations editor = start();
        editor.binding.sticker.performClick();
        // The picker start is popped from the queue so it can be answered with receiveResult.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MainActivityStickersActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<SelectedSticker> picked = new ArrayList<>();
        picked.add(new SelectedSticker("file:///android_asset/sticker/st_1.png"));
        picked.add(new SelectedSticker("file:///android_asset/sticker/st_2.png"));
        // Two asset-backed stickers arrive under "selectedDataList", and each one becomes both a
        // child of stickerLayout and an entry of frameSelector.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedDataList", picked));
        assertEquals(2, editor.binding.stickerLayout.getChildCount());
        assertEquals(2, editor.frameSelector.entries.size());

        StickerView2 second = editor.frameSelector.views.get(1);
        // Selecting one sticker shows its primary button and sets the others' to INVISIBLE, not
        // GONE.
        second.performClick();
        assertEquals(View.VISIBLE, ((ImageButton) second.binding.primaryButton).getVisibility());
        assertEquals(View.INVISIBLE, ((ImageButton) editor.frameSelector.views.get(0).binding.primaryButton).getVisibility());

        // a picker left without saving adds nothing
        shadowOf(editor).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(2, editor.binding.stickerLayout.getChildCount());
    }

    @Test
    public void textStickerTakesTheChosenColourAndFontAndItsSheetRestylesIt() throws Exception {
        ActivityOperations editor = start();
        editor.binding.text.performClick();
        // Null is passed because no alert dialog has been shown yet in this test.
        AlertDialog dialog = newDialogAfter(null);
        RecyclerView colours = dialog.findViewById(R.id.add_text_color_picker_recycler_view);
        RecyclerView fonts = dialog.findViewById(R.id.add_text_font_recycler_view);
        tapItem(colours, 3);
        tapItem(fonts, 2);
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText("Hello");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains what the positive button posted before the sticker is looked up.
        idle();

        assertEquals(1, editor.layerSelector.stickerViews.size());
        StickerView text = editor.layerSelector.stickerViews.get(0);
        assertSame(editor.binding.stickerLayout, text.getParent());
        // The shown text carries a leading space in front of what was typed.
        assertEquals(" Hello", text.gethAutoFitTextView().getText().toString());
        // The list element is unboxed to int, so the colours are compared by value and not as
        // Integer objects.
        assertEquals((int) ((ColorPickerAdapter) colours.getAdapter()).colors.get(3), text.gethAutoFitTextView().getCurrentTextColor());
        assertSame(((FontSelectorAdapter) fonts.getAdapter()).fontList.get(2), text.gethAutoFitTextView().getTypeface());


        // its edit handle opens the text sheet: a colour swatch and a font restyle it
        text.performClick();
        // Clicking the sticker selects it first; its second handle then opens the sheet, and
        // idle() commits the fragment transaction.
        text.binding.secondHandle.performClick();
        idle();
        TextEditorSheet sheet = text.getTextEditorSheet();
        assertTrue(sheet.isAdded());
        tapItem(sheet.textColorRecycler, 2);
        // The sheet's swatches come from ColorStore.colors, so tapping item 2 must apply that
        // entry's value.
        assertEquals(ColorStore.colors.get(2).value, text.gethAutoFitTextView().getCurrentTextColor());
        tapItem(sheet.fontRecycler, 4);
        // The expected typeface is resolved from the font resource of the editor's fifth font
        // entry and compared by identity.
        assertSame(ResourcesCompat.getFont(editor, editor.fonts.get(4).fontIndex), text.gethAutoFitTextView().getTypeface());

        // a rotation recreates the editor without the sticker, and the sheet brought back closes
        controller.recreate();
        idle();
        // Looked up on the new activity's fragment manager, under the tag the sheet is shown with.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("example Sheet"));
    }

    @Test
    public void saveIntoTheChosenAndANewFolderWritesTheImageAndRowsThenOpensTheViewer() throws Exception {
        ActivityOperations editor = start();
        AlertDialog folders = openFolderDialog(editor.binding.save, null);
        // The folder list loads off the main thread; on a first run it holds only the Default
        // folder, already checked (bold).
        await(() -> editor.folders != null && editor.folders.size() == 1);
        assertTrue(editor.folders.get(0).bold);

        folders.findViewById(R.id.layout_create_playlist).performClick();
        AlertDialog create = newDialogAfter(folders);
        ((EditText) create.findViewById(R.id.et_playlist_name)).setText("Trip");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Creating a folder reopens the folder list as a new dialog, which then holds two rows.
        AlertDialog again = newDialogAfter(create);
        await(() -> editor.folders.size() == 2);
        assertEquals("Folder created", ShadowToast.getTextOfLatestToast());

        RecyclerView list = again.findViewById(R.id.recycler_view_playlist);
        // Row 1 is the new folder "Trip"; checking it leaves Default checked as well, so the save
        // targets both folders.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout_playlist).performClick();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving finishes asynchronously, so the test polls until the viewer has been started.
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("imagePath");
        assertTrue(viewer.getStringExtra("imageName").startsWith("Img_"));
        assertTrue(path.endsWith(viewer.getStringExtra("imageName") + ".jpg"));
        // The saved file is as wide as the canvas view, not the 40-pixel source, so it is the
        // rendered canvas that gets written.
        assertEquals(editor.binding.canvasView.getWidth(), BitmapFactory.decodeFile(path).getWidth());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        List<TextSettings> stored = onIo(() -> DatabaseHolder.Companion.getDatabase().folderDao().getAllFolders());
        // Every folder row must have strokeWidth 1 and text equal to the saved path, and
        // getPicturesByFolder with its textColor id must return one row whose fontPath is that
        // path.
        for (TextSettings folder : stored) {
            assertEquals(1, folder.strokeWidth);
            assertEquals(path, folder.text);
            List<TextStyle> pictures = onIo(() -> DatabaseHolder.Companion.getDatabase().pictureDao().getPicturesByFolder(folder.textColor));
            assertEquals(1, pictures.size());
            assertEquals(path, pictures.get(0).fontPath);
        }
        // Checked after the loop because the loop would also pass if no rows were stored at all.
        assertEquals(2, stored.size());
    }

    @Test
    public void backAsksFirstAndOnlyYesLeaves() throws Exception {
        ActivityOperations editor = start();
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to go back?", shadowOf(ask).getMessage().toString());
        // The negative answer only dismisses the question, so the editor keeps running.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());

        // The up arrow asks the same question in a new dialog, and only the positive answer
        // finishes the editor.
        editor.onSupportNavigateUp();
        AlertDialog up = newDialogAfter(ask);
        up.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void newFolderNeedsANameNotTakenYet() throws Exception {
        ActivityOperations editor = start();
        AlertDialog folders = openFolderDialog(editor.binding.save, null);
        await(() -> editor.folders != null && editor.folders.size() == 1);

        folders.findViewById(R.id.layout_create_playlist).performClick();
        AlertDialog empty = newDialogAfter(folders);
        // An empty name shows a toast and reopens the name dialog, so the user can type again.
        empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog taken = newDialogAfter(empty);
        assertEquals("Folder name can't be empty", ShadowToast.getTextOfLatestToast());
        assertNotNull(taken.findViewById(R.id.et_playlist_name));

        ((EditText) taken.findViewById(R.id.et_playlist_name)).setText("Default");
        taken.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog third = newDialogAfter(taken);
        assertEquals("Folder already exist with the same name", ShadowToast.getTextOfLatestToast());
        assertNotNull(third.findViewById(R.id.et_playlist_name));
        // Both rejected attempts leave the database with only the one folder.
        assertEquals(1, onIo(() -> DatabaseHolder.Companion.getDatabase().folderDao().getAllFolders()).size());
    }

    @Test
    public void saveWithNoFolderCheckedAsksForOneAndWritesNothing() throws Exception {
        ActivityOperations editor = start();
        AlertDialog folders = openFolderDialog(editor.binding.save, null);
        await(() -> editor.folders != null && editor.folders.size() == 1);
        RecyclerView list = folders.findViewById(R.id.recycler_view_playlist);
        // Tapping the only, already checked row unchecks it, so no folder is chosen.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_playlist).performClick();
        assertFalse(editor.folders.get(0).bold);

        // Saving with nothing checked shows a toast and reopens the folder list; no viewer is
        // started and the folder gets no picture rows.
        folders.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog again = newDialogAfter(folders);
        assertEquals("Please choose folder to save", ShadowToast.getTextOfLatestToast());
        assertNotNull(again.findViewById(R.id.recycler_view_playlist));
        assertNull(shadowOf(editor).peekNextStartedActivity());
        int folderId = editor.folders.get(0).textColor;
        assertTrue(onIo(() -> DatabaseHolder.Companion.getDatabase().pictureDao().getPicturesByFolder(folderId)).isEmpty());
    }
}
