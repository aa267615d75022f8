/*
 * Opens the introduction pager as Home does, through the intent that TestSupport.clickOnHome
 * captures, which must carry "from" = "home". On the first run, Skip finishes the pager, starts
 * the premium activity and stores "firstTime" as false in the billing preferences. A second open
 * in the same test sees that stored flag, so Skip only finishes and starts nothing.
 */
package com.vallerel.naturephotoeditor.photoframe.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.BillingPrefs;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {
    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    private IntroductionActivity openFromHome() {
        Intent intent = TestSupport.clickOnHome(R.id.intro);
        assertEquals("home", intent.getStringExtra("from"));
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
        // Idling the looper runs anything the pager posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return intro;
    }

    @Test
    public void skipOnFirstRunOpensPremiumThenOnlyReturnsHome() {
        IntroductionActivity intro = openFromHome();
        // Five pages, so index 4 is the last one.
        assertEquals(5, intro.viewPager.getAdapter().getCount());
        intro.viewPager.setCurrentItem(4);
        assertEquals(4, intro.viewPager.getCurrentItem());

        intro.skipButton.performClick();
        assertTrue(intro.isFinishing());
        Intent premium = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivityPremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The read defaults to true, so false proves the flag was written.
        assertFalse(new BillingPrefs(intro).prefs.getBoolean("firstTime", true));

        // Preferences persist within the test, so this second pager starts in the not-first-run
        // state.
        IntroductionActivity later = openFromHome();
        later.skipButton.performClick();
        assertTrue(later.isFinishing());
        assertNull("back to Home beneath", shadowOf(later).getNextStartedActivity());
    }
}
