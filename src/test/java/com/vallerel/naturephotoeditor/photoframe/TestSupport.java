package com.vallerel.naturephotoeditor.photoframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
     * FileProvider keeps each authority's folders in a static cache, and each Robolectric test has folders of its own:
     * a test that shares a file through the app's provider (camera output) forgets them first.
     */
    public static void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
