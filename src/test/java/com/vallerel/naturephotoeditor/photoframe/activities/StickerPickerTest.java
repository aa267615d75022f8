/*
 * Drives the portrait and landscape sticker pickers through Robolectric, with each scenario
 * written once as a static helper that takes the picker class and the "from" extra the editors
 * send. open builds and sets up the activity and waits until both lists are filled. The helpers
 * counter, save and removeFirst read the selection counter, press the toolbar's save action view
 * and delete the first pick. The last two idle the main looper after the click, so work posted by
 * the click has run before the caller asserts.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static com.vallerel.naturephotoeditor.photoframe.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import appdata.SelectedSticker;

/** Both sticker pickers (portrait and landscape) share one layout; each is driven through its views as the editors open it. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {
    /**
     * Runs after every test so the database TestSupport tracks is closed before the next test
     * builds a new application.
     */
    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    /**
     * Setup takes the activity through create, start and resume. The lists fill after that, so
     * await polls until the category list holds 8 items and the grid 36, the counts this suite
     * expects on first load.
     */
    static Activity open(Class<? extends Activity> picker, String from) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("from", from);
        Activity activity = Robolectric.buildActivity(picker, intent).setup().get();
        RecyclerView categories = activity.findViewById(R.id.topRecyclerView);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        await(() -> categories.getAdapter().getItemCount() == 8 && grid.getAdapter().getItemCount() == 36);
        return activity;
    }

    /**
     * The counter's text counts only while the view is VISIBLE; otherwise this returns "". A
     * hidden counter that still holds old text therefore compares equal to "", which
     * nothingPickedIsNotSaved relies on.
     */
    static String counter(Activity activity) {
        TextView counter = activity.findViewById(R.id.counter);
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : "";
    }

    /**
     * Save is a menu item backed by an action view, so the click goes to that view and not to the
     * item. Idling afterwards lets a toast or the finish run before the caller checks them.
     */
    static void save(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_save).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the delete control of the row at layout position 0. findViewByPosition returns null
     * when that row is not laid out, and this line then throws.
     */
    static void removeFirst(RecyclerView selected) {
        selected.getLayoutManager().findViewByPosition(0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Categories, pick two from "Love", remove one, save: the editor gets the one left. */
    static void pickRemoveAndSave(Class<? extends Activity> picker, String from) throws Exception {
        Activity activity = open(picker, from);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        RecyclerView selected = activity.findViewById(R.id.selectionRecyclerView);
        // The grid size expected after choosing category 2 is the number of asset files under
        // stickers/love plus stickers/flags. It is read from the APK's assets, so the assertion
        // follows those folders and not a fixed count.
        int loveAndFlags = activity.getAssets().list("stickers/love").length + activity.getAssets().list("stickers/flags").length;

        tapItem(activity.findViewById(R.id.topRecyclerView), 2);
        assertEquals(loveAndFlags, grid.getAdapter().getItemCount());
        tapItem(grid, 0);
        tapItem(grid, 1);
        assertEquals("2 stickers selected", counter(activity));
        // Removing one of two picks leaves one, and the counter switches from the plural wording
        // to the singular.
        removeFirst(selected);
        assertEquals("1 sticker selected", counter(activity));

        save(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra is a serialized List, so the cast back to List<SelectedSticker> is
        // unchecked.
        @SuppressWarnings("unchecked")
        List<SelectedSticker> back = (List<SelectedSticker>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedDataList");
        assertEquals(1, back.size());
        // The pick that remains, grid item 1, is an asset URL under stickers/love, so the first
        // grid items after the tap come from the love folder.
        assertTrue(back.get(0).path.startsWith("file:///android_asset/stickers/love/"));
    }

    /** The last pick removed hides the counter; save with nothing picked asks for a sticker and stays. */
    static void nothingPickedIsNotSaved(Class<? extends Activity> picker, String from) throws Exception {
        Activity activity = open(picker, from);
        tapItem(activity.findViewById(R.id.recyclerView), 5);
        assertEquals("1 sticker selected", counter(activity));
        removeFirst(activity.findViewById(R.id.selectionRecyclerView));
        assertEquals("", counter(activity));

        // idleFor runs every main-thread task due within the next second of the looper's clock, so
        // delayed work queued by the earlier taps has run before save is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(activity);
        // With nothing picked, save shows a toast and the activity keeps running; in
        // pickRemoveAndSave the same save finishes it with RESULT_OK.
        assertEquals("Please select sticker", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Each scenario runs twice: the portrait picker is opened with from "notland", the landscape
     * picker with "landscape".
     */
    @Test
    public void portraitPickerCategoriesPickRemoveCounterSave() throws Exception {
        pickRemoveAndSave(MainActivityStickersActivity.class, "notland");
    }

    @Test
    public void landscapePickerCategoriesPickRemoveCounterSave() throws Exception {
        pickRemoveAndSave(MainActivityStickersActivityLandscape.class, "landscape");
    }

    @Test
    public void portraitPickerSavesNothingUnpicked() throws Exception {
        nothingPickedIsNotSaved(MainActivityStickersActivity.class, "notland");
    }

    @Test
    public void landscapePickerSavesNothingUnpicked() throws Exception {
        nothingPickedIsNotSaved(MainActivityStickersActivityLandscape.class, "landscape");
    }
}
