/*
 * Drives the premium screen through Robolectric from three entry points and checks what it shows
 * and what it saves. Every test opens the screen through open, which stores the controller in
 * premium so tearDown can take it down. tearDown then nulls the billing lifecycle's SKU details
 * and purchase updates, since both live on the application and would reach the next test. paid
 * reads the in-memory flag and the saved preference together. A single false therefore proves
 * neither one recorded a purchase.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingClientLifecycle;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingPremiumState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdHelper;
import prefs.BillingPrefs;

/**
 * The premium screen as Home, its action_pro view and AdHelper's offer open it. The billing client is a process
 * singleton: each premium screen made here is destroyed, and the values a test reports through it are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    /**
     * The cast holds only while the test application is MyApplication. billing is read once from
     * it, so every test in this class works on that one lifecycle object.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final BillingClientLifecycle billing = app.getBillingClientLifecycle();
    /**
     * Set only by open. It stays null in tests that never open the premium screen, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivityPremiumActivity> premium;

    @Before
    public void forgetViewModelFactory() throws ReflectiveOperationException {
        // Runs before each test so a view model factory cached by an earlier test is not handed to
        // this test's screen.
        TestSupport.forgetSharedViewModelFactory();
    }

    @After
    public void tearDown() {
        // Pause and stop run before destroy, the order Android takes an activity through.
        if (premium != null) premium.pause().stop().destroy();
        // Nulling both values matters because a live value replays its last value to a new
        // observer. A leftover map or purchase would reach the next test's screen on its first
        // observe.
        billing.getSkuDetails().setValue(null);
        billing.getPurchaseUpdates().setValue(null);
        TestSupport.closeDatabase();
    }

    private MainActivityPremiumActivity open(Intent intent) {
        // Checking the target first makes a wrong launch fail here rather than inside
        // buildActivity. setup runs create through resume, and the idle lets posted UI work finish
        // before the screen is returned.
        assertEquals(MainActivityPremiumActivity.class.getName(), intent.getComponent().getClassName());
        premium = Robolectric.buildActivity(MainActivityPremiumActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return premium.get();
    }

    private boolean paid() {
        // True if either source reports a purchase, so assertFalse(paid()) requires both to be
        // false.
        return MyApplication.Companion.isPurchased() || new BillingPrefs(app).isPurchased();
    }

    @Test
    public void subscribeFromHomeMenuLaunchesBillingFlowForSelectedPlanAndStaysUnpaid() throws Exception {
        // Home's premium menu item opens the screen marked "main", and only the non-premium layout
        // shows.
        MainActivityPremiumActivity screen = open(TestSupport.clickOnHome(R.id.premium));
        assertEquals("main", screen.openedFrom);
        assertEquals(View.VISIBLE, screen.getBinding().hNonPremiumCL.getVisibility());
        assertEquals(View.GONE, screen.getBinding().hPremiumCL.getVisibility());
        // The real client reports what each launched flow gives back through the listener it was built with.
        List<BillingResult> flows = new ArrayList<>();
        // Swapping in this client records each flow's result and still forwards it to the
        // lifecycle's own onPurchasesUpdated. Purchase handling therefore runs unchanged.
        billing.billingClient = BillingClient.newBuilder(app).enablePendingPurchases()
                .setListener((result, purchases) -> { flows.add(result); billing.onPurchasesUpdated(result, purchases); })
                .build();

        // No SKU details have arrived yet, so the click must launch nothing and flows stays empty.
        screen.getBinding().subscribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no plan details, no flow", flows.isEmpty());

        // The plans' details, as the store would answer the lifecycle's query.
        Map<String, SkuDetails> details = new HashMap<>();
        for (String sku : BillingClientLifecycle.Companion.getSKUS()) {
            // Minimal JSON per plan: product id, subs type and a price, enough for SkuDetails to
            // parse.
            details.put(sku, new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$1\"}"));
        }
        billing.getSkuDetails().setValue(details);
        // When details arrive, the six-month plan is selected and its frame is 50 taller. With a
        // frameHeight of 200 it is 250. Tapping one year moves both the selection and the extra 50
        // to that frame and puts six months back at 200.
        assertEquals("sixmonth_sub", screen.getViewModel().selectedSku);
        assertEquals(screen.frameHeight + 50, screen.getBinding().sixMonths.getLayoutParams().height);
        screen.getBinding().oneYear.performClick();
        assertEquals("oneyear_sub", screen.getViewModel().selectedSku);
        assertEquals(screen.frameHeight + 50, screen.getBinding().oneYear.getLayoutParams().height);
        assertEquals(screen.frameHeight, screen.getBinding().sixMonths.getLayoutParams().height);
        // This client was built here and never connected, so the flow comes back as
        // SERVICE_DISCONNECTED through the listener. await polls for that result. Afterwards
        // nothing is paid and the offer still shows.
        screen.getBinding().subscribe.performClick();
        await(() -> !flows.isEmpty());
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, flows.get(0).getResponseCode());
        assertFalse(paid());
        assertEquals(View.VISIBLE, screen.getBinding().hNonPremiumCL.getVisibility());

        // Cancel only finishes the screen. Opened from Home's menu, it starts nothing because Home
        // is still below it.
        screen.getBinding().cancel.performClick();
        assertTrue(screen.isFinishing());
        assertNull("opened from Home's menu: Home is still there", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void purchaseReportedByBillingClientMakesAppPremiumAndHidesOffer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Moves the main looper clock 2500 ms so delayed work Home posts at start has run before
        // its toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_pro).getActionView().performClick();
        MainActivityPremiumActivity screen = open(shadowOf(home).getNextStartedActivity());
        // A purchased-state purchase for the six-month plan. It is reported twice below, and only
        // the response code changes.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.7\",\"productId\":\"sixmonth_sub\",\"purchaseState\":1}", "sig");

        // USER_CANCELED with a purchase attached must still leave both flags false.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(),
                Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a cancelled flow buys nothing", paid());

        // An OK result sets the in-memory flag and saves the purchased flag, the subscription
        // state and the purchase itself. The order id GPA.7 is read back to confirm the purchase
        // was saved.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.Companion.isPurchased());
        BillingPrefs prefs = new BillingPrefs(app);
        assertTrue(prefs.isPurchased());
        assertEquals(BillingPremiumState.PREMIUM_SUBSCRIPTION, prefs.getPremiumState());
        assertEquals("GPA.7", prefs.getSavedPurchase(null).getOrderId());

        // After a stop and start, the screen must show only the premium layout.
        premium.pause().stop().start().resume();
        assertEquals(View.VISIBLE, screen.getBinding().hPremiumCL.getVisibility());
        assertEquals(View.GONE, screen.getBinding().hNonPremiumCL.getVisibility());
        // With the purchase saved, AdHelper adds no offer fragment under the tag the next test
        // finds it by.
        AdHelper.showInterstitialOrPremium(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no offer for a premium user", home.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void adHelperOffersPremiumWhenNoAdIsReadyAndCloseGoesHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On a fresh Home, AdHelper shows the premium offer as a dialog fragment. The cast and
        // getDialog depend on that fragment existing.
        AdHelper.showInterstitialOrPremium(home);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertNotNull(offer);
        ((AlertDialog) offer).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityPremiumActivity screen = open(shadowOf(home).getNextStartedActivity());
        assertEquals("", screen.openedFrom);

        // On a screen reached from the offer, the close icon finishes it and starts Home. Closing
        // buys nothing.
        screen.getBinding().hCloseIv.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(paid());
    }
}
