/*
 * LiveData observer for the premium screen whose type code decides what the observed value means:
 * 0 takes a purchase list, 1 takes billing flow params and any other code takes a SKU string. For
 * purchases, it stores each purchase's JSON in BillingPrefs and raises the premium state while no
 * saved purchase is found. For flow params, it launches billing through the activity's billing
 * lifecycle. For a SKU, it opens the store's subscriptions page with an ACTION_VIEW intent.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingClientLifecycle;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingPremiumState;

import kotlin.jvm.internal.Intrinsics;

import app.billing.PremiumViewModel;
import logging.Analytics;
import prefs.BillingPrefs;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class PremiumObserver implements Observer<Object> {
    /**
     * Chooses the value type. The casts in onChanged assume 0 observes a purchase list, 1 observes
     * flow params and other codes observe a SKU string; a mismatch throws ClassCastException.
     */
    public final int type;
    public final MainActivityPremiumActivity activity;

    public PremiumObserver(MainActivityPremiumActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0: {
                MainActivityPremiumActivity activity = this.activity;
                List purchases = (List) value;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null or empty list leaves the prefs and the premium state untouched.
                if (purchases != null) {
                    PremiumViewModel viewModel = activity.getViewModel();
                    Objects.requireNonNull(viewModel);
                    if (!purchases.isEmpty()) {
                        for (Purchase purchase : (List<Purchase>) purchases) {
                            BillingPrefs prefs = viewModel.prefs;
                            // Checked again for every purchase, so whether later purchases are
                            // stored depends on what getSavedPurchase returns after the first
                            // save. A null prefs counts as nothing saved.
                            if ((prefs == null ? null : prefs.getSavedPurchase(viewModel.getBillingClient())) == null) {
                                BillingPrefs prefs2 = viewModel.prefs;
                                if (prefs2 != null) {
                                    String purchaseData = purchase.getOriginalJson();
                                    // Marks the app as purchased, then stores the raw purchase
                                    // JSON under hPurchaseData and commits the editor.
                                    prefs2.setPurchased(true);
                                    Analytics.instance.log("Saved purchseData");
                                    prefs2.editor.putString("hPurchaseData", purchaseData);
                                    prefs2.editor.commit();
                                }
                                // Sits outside the prefs null check, so the premium state is
                                // raised even when prefs is null.
                                viewModel.updatePremiumState(BillingPremiumState.H_DAY1);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                MainActivityPremiumActivity activity = this.activity;
                BillingFlowParams flowParams = (BillingFlowParams) value;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Null params are ignored. Non-null params with no billing lifecycle assigned
                // throw the uninitialized-property error, the same as the buy branch in
                // PremiumClickListener.
                if (flowParams != null) {
                    BillingClientLifecycle lifecycle = activity.hBillingClientLifecycle;
                    if (lifecycle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hBillingClientLifecycle");
                        throw null;
                    }
                    lifecycle.launchBillingFlow(activity, flowParams);
                }
                return;
            }
            default: {
                Activity activity = this.activity;
                String sku = (String) value;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Analytics.instance.log("Viewing subscriptions on the Google Play Store");
                String url;
                // Without a SKU, the generic subscriptions page opens. With one, the SKU and this
                // app's package name are added as query parameters.
                if (sku == null) {
                    url = "https://play.google.com/store/account/subscriptions";
                } else {
                    url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            Arrays.copyOf(new Object[]{sku, activity.getPackageName()}, 2));
                    Intrinsics.checkNotNullExpressionValue(url, "format(format, *args)");
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // Throws ActivityNotFoundException if no installed app can handle the view intent.
                activity.startActivity(intent);
                return;
            }
        }
    }
}
