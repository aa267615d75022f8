/*
 * Opens the privacy page with the intent that TestSupport.clickOnHome gives for the privacy
 * button, then checks the loaded URL and the action bar title. It also checks that the progress
 * bar shows and hides with page start and finish, and that the up action finishes the activity.
 */
package com.vallerel.naturephotoeditor.photoframe.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {
    @After
    public void closeDatabase() {
        // Runs after each test through TestSupport, so the database is not left open for the next
        // test.
        TestSupport.closeDatabase();
    }

    @Test
    public void privacyPageFromHomeLoadsItsUrlWithProgressAndUpCloses() {
        // setup() takes the activity through create, start and resume with that intent.
        CustomWebView page = Robolectric.buildActivity(CustomWebView.class, TestSupport.clickOnHome(R.id.privacy)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String url = page.getString(R.string.privacyUrl);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Privacy Policy", String.valueOf(page.getSupportActionBar().getTitle()));

        // Calls the page's own WebViewClient callbacks directly to see how they toggle the
        // progress bar.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        page.onSupportNavigateUp();
        assertTrue(page.isFinishing());
    }
}
