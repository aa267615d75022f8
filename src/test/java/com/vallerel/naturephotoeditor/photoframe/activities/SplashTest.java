/*
 * Checks where Splash goes after the force-update check. The cases are a supported version, a
 * higher minimum version, unreadable answers, an unreachable server and minversion -9. A listener
 * on the app's shared Volley queue counts finished requests, and startAt waits for that count to
 * grow, so assertions run only after Splash has its answer. The server address reaches Splash
 * through the forceupdate.url system property. tearDown clears that property and removes the
 * listener.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import forceupdate.ForceUpdateServer;
import network.VolleySingleton;

/** Start and force update: Splash asks the force-update stand-in server (stubs/server) and moves on. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final AtomicInteger handled = new AtomicInteger();
    /**
     * Only REQUEST_FINISHED is counted. Volley sends it for a failed request as well as a
     * successful one, so an error also ends the wait.
     */
    private final RequestQueue.RequestEventListener finished = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) handled.incrementAndGet();
    };
    /**
     * The application's shared queue. The listener is added before each test and removed after it,
     * so counts never carry over.
     */
    private final RequestQueue queue =
            VolleySingleton.Companion.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();

    @Before
    public void listen() {
        queue.addRequestEventListener(finished);
    }

    @After
    public void tearDown() {
        queue.removeRequestEventListener(finished);
        System.clearProperty("forceupdate.url");
        TestSupport.closeDatabase();
    }

    /** Starts Splash against url and waits until Splash has handled the answer or the error. */
    private Splash startAt(String url) throws Exception {
        System.setProperty("forceupdate.url", url);
        // The count is read before the activity is built, so a request that finishes during setup
        // still ends the wait.
        int before = handled.get();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        await(() -> handled.get() > before);
        return splash;
    }

    private Splash start(String body) throws Exception {
        // Port 0 lets the system pick a free port. The server closes when start returns, after
        // Splash has its answer.
        try (ForceUpdateServer server = new ForceUpdateServer(0, body)) {
            return startAt(server.url());
        }
    }

    private static void assertHomeAfterTheDelay(Splash splash) {
        // Nothing may start before the delay. One second of looper time must then bring the Home
        // intent and finish Splash.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void currentVersionGoesOnToHomeAfterTheDelay() throws Exception {
        // A minversion of 1 is not above the app's version, so no dialog appears.
        assertHomeAfterTheDelay(start(ForceUpdateServer.answer(1, "Update", "Still supported")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void minversionAboveTheAppAsksForTheUpdateAndDownloadOpensTheStorePage() throws Exception {
        Splash splash = start(ForceUpdateServer.answer(2, "Update needed", "Get the new version"));
        // The dialog shows the title and message sent in the answer.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update needed", shadowOf(dialog).getTitle().toString());
        assertEquals("Get the new version", shadowOf(dialog).getMessage().toString());

        // Download opens this package's store page with ACTION_VIEW. Splash then starts nothing
        // more and does not finish, even after five seconds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + splash.getPackageName(), store.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void anotherAnswerOrAnErrorGoesOnToHomeAndMinversionMinus9StaysOnSplash() throws Exception {
        // An HTML page, and JSON holding only a minversion of 5, both still lead to Home after the
        // delay.
        assertHomeAfterTheDelay(start("<html>not the answer</html>"));
        assertHomeAfterTheDelay(start("{\"data\":{\"minversion\":5}}"));

        // Closing the server before Splash starts leaves nothing listening at that address, so the
        // request fails and Splash still goes to Home.
        ForceUpdateServer gone = new ForceUpdateServer(0, "");
        gone.close();
        assertHomeAfterTheDelay(startAt(gone.url()));

        // A minversion of -9 holds Splash: after five seconds no activity has started and no
        // dialog is shown.
        Splash held = start(ForceUpdateServer.answer(-9, "", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(held).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
