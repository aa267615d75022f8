package com.vallerel.naturephotoeditor.photoframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;

import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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

    /** Starts Home, lets its 1 s tap debounce pass, taps the view and returns the intent Home started. */
    public static Intent clickOnHome(int viewId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(viewId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
