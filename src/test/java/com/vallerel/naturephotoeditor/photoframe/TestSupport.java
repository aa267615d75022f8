package com.vallerel.naturephotoeditor.photoframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;

import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Helpers shared by the Robolectric tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper (and its clock) until cond holds: ad SDKs, Room on Dispatchers.IO and Glide answer on it,
     * some after a delay.
     */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("condition not reached in 10s", cond.getAsBoolean());
    }

    /** Robolectric keeps static fields between tests: each test class that starts the app closes the database after. */
    public static void closeDatabase() {
        if (NaturePhotoDb.INSTANCE != null) {
            NaturePhotoDb.INSTANCE.close();
            NaturePhotoDb.INSTANCE = null;
        }
    }

    /**
     * Robolectric makes an Application per test, but lifecycle keeps the first in a static view-model factory: forget
     * it, or a view model gets the Application (and so the purchase prefs) of the test that first made one.
     */
    public static void forgetSharedViewModelFactory() throws ReflectiveOperationException {
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** Starts Home, lets its 1 s tap debounce pass, taps the view and returns the intent Home started. */
    public static Intent clickOnHome(int viewId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(viewId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps a RecyclerView's item as a finger does: scrolls to it, lets a second pass, touches down and up on it. */
    public static void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // a finger's taps are apart in time: gesture detectors and the screens' tap guards read the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FileProvider keeps each authority's folders in a static cache, and each Robolectric test has folders of its own:
     * a test that shares a file through the app's provider (camera output) forgets them first.
     */
    public static void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
