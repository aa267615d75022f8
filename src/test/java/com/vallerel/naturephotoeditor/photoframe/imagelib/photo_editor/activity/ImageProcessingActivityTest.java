/*
 * Drives the photo editing activity under Robolectric with native graphics, opening it on an
 * intent whose "imageUri" points at a PNG written to the app cache, then pressing its tool buttons
 * and reading pixels back. The helpers build solid or striped bitmaps, open the activity, click a
 * view and wait on the activity's busy flag, and synthesise touch drags. A first rightButton press
 * applies the open tool. A second one on the main menu saves and finishes, so tests check either
 * activity.image or the result intent and the saved file. The shared database is closed after each
 * test.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.colorpickerdialog.ColorPickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.editor.draw.DrawAction;
import app.storage.FileUtils;

/** The editor as Home opens it after a pick: "imageUri" = the picked file (request 993); strokes and text need real rasterising. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessingActivityTest {
    /**
     * Reassigned by every open() call, so a test that opens twice works on the latest instance
     * only.
     */
    private ImageProcessingActivity activity;

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    /**
     * PNG is lossless, so exact colour assertions such as Color.BLUE at a pixel survive the write
     * and the later decode; the quality of 100 is ignored for PNG.
     */
    private static File png(Bitmap bitmap) throws Exception {
        File f = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * ARGB_8888 keeps full 32-bit colours, so getPixel compares exactly against the Color
     * constants.
     */
    private static Bitmap solid(int width, int height, int color) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private void open(Intent extras) throws Exception {
        // setClass targets the caller's intent at the activity and returns it, and setup() runs
        // create through resume. The wait on a non-empty actions list makes later indexing such as
        // actions.get(0) find the tool objects.
        activity = Robolectric.buildActivity(ImageProcessingActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)).setup().get();
        await(() -> !activity.actions.isEmpty());
    }

    /**
     * Idling the main looper runs work the click posted. The busy flag is then awaited because the
     * tool's work may finish later.
     */
    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !activity.busy);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        drag(view, x0, y0, x1, y1, 10);
    }

    /**
     * Sends DOWN at the start, then `moves` MOVE events evenly spaced 10 ms apart, then UP 20 ms
     * after the last one. For example, moves = 10 from (0, 150) to (400, 150) gives MOVEs at x =
     * 40, 80, …, 400.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1, int moves) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + moves * 10 + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void drawAStrokeInTheChosenColourAndSizeApplyThenSaveReturnsTheEditedImage() throws Exception {
        open(new Intent().putExtra("imageUri", Uri.fromFile(png(solid(400, 300, Color.WHITE)))));
        click(R.id.drawButton);
        DrawAction draw = (DrawAction) activity.actions.get(0);
        // The colour view opens a ColorPickerDialog, and swatch index 9 is the one the later
        // assertions expect to paint Color.BLUE.
        draw.rootView.findViewById(R.id.colorView).performClick();
        ColorPickerDialog colors = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        colors.swatches.get(9).performClick();
        draw.rootView.findViewById(R.id.sizeView).performClick();
        // The size only takes effect once the dialog's OK button is pressed after the seek bar is
        // set.
        SeekBar size = draw.sizeDialog.findViewById(R.id.seekBar);
        size.setProgress(100);
        draw.sizeDialog.findViewById(R.id.okButton).performClick();
        View paint = draw.paintView;
        // A horizontal stroke across the full width at mid-height, which lands on image row 150.
        drag(paint, 0, paint.getHeight() / 2f, paint.getWidth(), paint.getHeight() / 2f);
        // a slow stroke, one pixel a move, is drawn as well
        drag(paint, paint.getWidth() / 4f, 0, paint.getWidth() / 4f, paint.getHeight() / 4f, paint.getHeight() / 4);
        // The first rightButton applies the strokes and returns to the main menu.
        click(R.id.rightButton);
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        // 40 dp wide (the largest size) on screen, 50 pixels on the 400 x 300 image: 20 pixels off the line is blue
        assertEquals(Color.BLUE, activity.image.getPixel(200, 170));
        // With a 50 pixel stroke, 25 pixels lie either side of row 150, so row 190, 40 pixels
        // away, stays white.
        assertEquals(Color.WHITE, activity.image.getPixel(200, 190));
        // x = 100 is a quarter of 400 and y = 40 lies inside the top quarter (0 to 75), so this
        // pixel comes from the slow vertical stroke.
        assertEquals(Color.BLUE, activity.image.getPixel(100, 40));
        // On the main menu, rightButton saves and finishes with RESULT_OK.
        click(R.id.rightButton);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File saved = new File(shadowOf(activity).getResultIntent().getData().getPath());
        assertEquals(FileUtils.getPicturesPath(), saved.getParent());
        Bitmap out;
        try (FileInputStream in = new FileInputStream(saved)) {
            out = BitmapFactory.decodeStream(in);
        }
        // The saved file keeps the source's 400 pixel width rather than the on-screen size.
        assertEquals(400, out.getWidth());
        assertEquals(Color.BLUE, out.getPixel(200, 170));
    }

    /** A 400 x 300 image of 2-pixel black and white stripes: any blur turns them grey. */
    private static Bitmap stripes() {
        // Each step of 4 columns blackens x and x + 1, which gives black, black, white, white; the
        // last pair is 396 and 397, inside the 400 width.
        Bitmap b = solid(400, 300, Color.WHITE);
        for (int x = 0; x < 400; x += 4) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, Color.BLACK);
                b.setPixel(x + 1, y, Color.BLACK);
            }
        }
        return b;
    }

    private static boolean blurred(int pixel) {
        // Only red is read because the stripes are grey levels; a value strictly between 40 and
        // 215 is neither near black (0) nor near white (255).
        return Color.red(pixel) > 40 && Color.red(pixel) < 215;
    }

    /** Focus -> (circle or line) -> Apply on the stripes; returns the image. */
    private Bitmap focused(Bitmap source, int modeView) throws Exception {
        // Opens a fresh activity on each call, so the second call in a test replaces the first
        // editor.
        open(new Intent().putExtra("imageUri", Uri.fromFile(png(source))));
        click(R.id.focusButton);
        click(modeView);
        click(R.id.rightButton);
        return activity.image;
    }

    @Test
    public void focusBlursOnlyOutsideTheCircleOrTheBandThroughTheCentre() throws Exception {
        Bitmap source = stripes();
        // circle of radius 240 / 8 view pixels (37.5 image pixels) at the centre
        Bitmap circle = focused(source, R.id.circleView);
        // Columns 190 to 209 on row 150 are at most 10 pixels from the centre (200, 150), well
        // inside the 37.5 pixel radius, so they match the source exactly.
        for (int x = 190; x < 210; x++) {
            assertEquals(source.getPixel(x, 150), circle.getPixel(x, 150));
        }
        // (10, 150) is 190 pixels from the centre, outside the circle.
        assertTrue(blurred(circle.getPixel(10, 150)));
        assertTrue(blurred(circle.getPixel(10, 10)));
        // horizontal band 240 / 6 view pixels (50 image pixels) either side of the centre line
        Bitmap band = focused(source, R.id.linearView);
        // Row 150 is the centre line itself, so every column in it lies inside the band.
        for (int x = 0; x < 20; x++) {
            assertEquals(source.getPixel(x, 150), band.getPixel(x, 150));
        }
        // Rows 10 and 290 are 140 pixels from row 150, beyond the 50 pixel half-width.
        assertTrue(blurred(band.getPixel(10, 10)));
        assertTrue(blurred(band.getPixel(10, 290)));
    }

    @Test
    public void effectPreviewsOnTapAndApplyRendersItOnACameraShotTurnedByRotation() throws Exception {
        Bitmap source = solid(400, 300, Color.RED);
        // The "rotation" extra of 90 is expected to turn the decoded image a quarter turn.
        open(new Intent().putExtra("imageUri", Uri.fromFile(png(source))).putExtra("rotation", 90));
        // Turning 400 x 300 by 90 degrees swaps the sides to 300 x 400.
        assertEquals(300, activity.image.getWidth());
        assertEquals(400, activity.image.getHeight());
        // The turned copy must exist while editing; the test checks that it is deleted once the
        // editor finishes.
        File turnedCopy = new File(activity.tempImagePath);
        assertTrue(turnedCopy.exists());
        click(R.id.effectButton);
        AbsListView effects = activity.menuContainer.findViewById(R.id.listView);
        // Clicks list position 1 with id 1 and no view.
        effects.performItemClick(null, 1, 1);
        // The preview is shown in imageView while activity.image stays red until Apply, as the
        // next assertions check.
        Bitmap preview = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        int shown = preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
        assertTrue(Color.red(shown) == Color.green(shown) && Color.green(shown) == Color.blue(shown));
        // (150, 200) is the centre of the 300 x 400 turned image.
        assertEquals(Color.RED, activity.image.getPixel(150, 200));
        click(R.id.rightButton);
        int applied = activity.image.getPixel(150, 200);
        // The applied pixel's grey level equals the previewed one, so Apply renders the same
        // effect that was shown.
        assertEquals(Color.red(shown), Color.green(applied));
        assertEquals(Color.green(applied), Color.blue(applied));
        click(R.id.rightButton);
        await(activity::isFinishing);
        assertFalse(turnedCopy.exists());
    }

    /**
     * The position must already be laid out in the strip, because findViewHolderForAdapterPosition
     * returns null for an unbound position.
     */
    private Bitmap tapFilter(int position) throws Exception {
        activity.filterListView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void theFilterStripPreviewsEachPickedFilterIgnoresTheCurrentOneFollowsAToolAndSaveKeepsIt() throws Exception {
        open(new Intent().putExtra("imageUri", Uri.fromFile(png(solid(400, 300, Color.RED)))));
        assertEquals("Gray", activity.filterItems.get(1).name);
        int gray = tapFilter(1).getPixel(10, 10);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        Bitmap old = tapFilter(3);
        // Filter 3 differs from the gray result and keeps red unequal to blue, so it is not a grey
        // filter.
        assertTrue(old.getPixel(10, 10) != gray && Color.red(old.getPixel(10, 10)) != Color.blue(old.getPixel(10, 10)));
        assertFalse(activity.filterItems.get(1).selected);
        assertTrue(activity.filterItems.get(3).selected);
        // Tapping the selected filter again returns the very same bitmap, so no new preview is
        // rendered.
        assertTrue(old == tapFilter(3));
        // An applied tool clears the preview: the strip marks Original, and Old picked again applies it
        click(R.id.drawButton);
        click(R.id.rightButton);
        assertTrue(activity.filterItems.get(0).selected && !activity.filterItems.get(3).selected);
        assertEquals(old.getPixel(10, 10), tapFilter(3).getPixel(10, 10));
        // Previewing filter 3 again leaves activity.image red, so the filter is not yet part of
        // the image.
        assertEquals(Color.RED, activity.image.getPixel(10, 10));
        // Saving while the preview is up is expected to bake the filter into the file, as the
        // decoded pixel checks.
        click(R.id.rightButton);
        await(activity::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getData().getPath());
        assertEquals(old.getPixel(10, 10), saved.getPixel(10, 10));
    }

    @Test
    public void aTopCaptionIsDrawnAtTheTopACentreCaptionInTheMiddle() throws Exception {
        open(new Intent().putExtra("imageUri", Uri.fromFile(png(solid(400, 300, Color.BLUE)))));
        click(R.id.textButton);
        EditText top = activity.maskContainer.findViewById(R.id.topCaptionView);
        top.setText("HELLO WORLD");
        // IME_ACTION_NEXT is sent as if the keyboard's action key were pressed.
        top.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        click(R.id.rightButton);
        // The top caption changes rows 0 to 99 and leaves rows 100 to 299 untouched.
        assertTrue(changed(activity.image, 0, 100, Color.BLUE));
        assertFalse(changed(activity.image, 100, 300, Color.BLUE));

        // A second, fresh editor keeps the two caption cases apart.
        open(new Intent().putExtra("imageUri", Uri.fromFile(png(solid(400, 300, Color.BLUE)))));
        click(R.id.textButton);
        // centerView switches the text tool to the centre caption field.
        activity.menuContainer.findViewById(R.id.centerView).performClick();
        EditText centre = activity.maskContainer.findViewById(R.id.centerCaptionView);
        centre.setText("HELLO WORLD");
        centre.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(R.id.rightButton);
        assertFalse(changed(activity.image, 0, 100, Color.BLUE));
        // Only the middle third, rows 100 to 199, is touched.
        assertTrue(changed(activity.image, 100, 200, Color.BLUE));
        assertFalse(changed(activity.image, 200, 300, Color.BLUE));
    }

    /**
     * Scans rows fromY (inclusive) to toY (exclusive) across the full width and stops at the first
     * pixel that differs; an empty range returns false.
     */
    private static boolean changed(Bitmap b, int fromY, int toY, int color) {
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) != color) return true;
            }
        }
        return false;
    }

    @Test
    public void cancelDropsAToolsWorkAndBackAsksBeforeDiscarding() throws Exception {
        open(new Intent().putExtra("imageUri", Uri.fromFile(png(solid(400, 300, Color.WHITE)))));
        click(R.id.drawButton);
        View paint = ((DrawAction) activity.actions.get(0)).paintView;
        drag(paint, 0, paint.getHeight() / 2f, paint.getWidth(), paint.getHeight() / 2f);
        // leftButton inside a tool drops the stroke, so every row stays white.
        click(R.id.leftButton);
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        assertFalse(changed(activity.image, 0, 300, Color.WHITE));

        // leftButton on the main menu asks first; the negative button only dismisses the dialog.
        click(R.id.leftButton);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        // Back shows the same question; the positive button then finishes with RESULT_CANCELED.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anImageThatCannotBeReadIsReportedAndTheEditorCloses() throws Exception {
        // Built without open(), because the activity is expected to finish during setup rather
        // than fill its actions list; the path under /nonexistent cannot be read.
        activity = Robolectric.buildActivity(ImageProcessingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)
                .putExtra("imageUri", Uri.fromFile(new File("/nonexistent/picked.png")))).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Cannot open this image", ShadowToast.getTextOfLatestToast());
    }
}
