package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingClientLifecycle;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingPremiumState;

import ads.util.p9_2;

import app.billing.PremiumViewModel;
import app.prefs.BillingPrefs;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class PremiumObserver implements androidx.lifecycle.h0_2 {
    public final int type;
    public final MainActivityPremiumActivity activity;

    public PremiumObserver(MainActivityPremiumActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void a(Object value) {
        switch (type) {
            case 0: {
                MainActivityPremiumActivity activity = this.activity;
                List purchases = (List) value;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                if (purchases != null) {
                    PremiumViewModel viewModel = activity.getViewModel();
                    Objects.requireNonNull(viewModel);
                    if (!purchases.isEmpty()) {
                        for (Purchase purchase : (List<Purchase>) purchases) {
                            BillingPrefs prefs = viewModel.prefs;
                            if ((prefs == null ? null : prefs.getSavedPurchase(viewModel.billingClient)) == null) {
                                BillingPrefs prefs2 = viewModel.prefs;
                                if (prefs2 != null) {
                                    String purchaseData = purchase.a;
                                    prefs2.setPurchased(true);
                                    ag.a_2.a.a("Saved purchseData");
                                    prefs2.editor.putString("hPurchaseData", purchaseData);
                                    prefs2.editor.commit();
                                }
                                viewModel.updatePremiumState(BillingPremiumState.H_DAY1);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                MainActivityPremiumActivity activity = this.activity;
                y3.b_2 flowParams = (y3.b_2) value;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                if (flowParams != null) {
                    BillingClientLifecycle lifecycle = activity.billingClientLifecycle;
                    if (lifecycle == null) {
                        p9_2.j("hBillingClientLifecycle");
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
                p9_2.f(activity, "this$0");
                ag.a_2.a.a("Viewing subscriptions on the Google Play Store");
                String url;
                if (sku == null) {
                    url = "https://play.google.com/store/account/subscriptions";
                } else {
                    url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            Arrays.copyOf(new Object[]{sku, activity.getPackageName()}, 2));
                    p9_2.e(url, "format(format, *args)");
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return;
            }
        }
    }
}
