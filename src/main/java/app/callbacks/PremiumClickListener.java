package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.SkuDetails;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingClientLifecycle;

import ads.util.p9_2;

import app.ads.AdHelper;
import app.billing.PremiumViewModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class PremiumClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivityPremiumActivity activity;

    public PremiumClickListener(MainActivityPremiumActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                Objects.requireNonNull(viewModel);
                viewModel.selectedSku = "oneyear_sub";
                activity.applyFrameSize();
                ViewGroup.LayoutParams layoutParams3 = activity.getBinding().yearlyLayout.getLayoutParams();
                layoutParams3.height = activity.frameHeight + 50;
                layoutParams3.width = activity.frameWidth + 15;
                activity.getBinding().yearlyLayout.setLayoutParams(layoutParams3);
                return;
            }
            case 1: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                Objects.requireNonNull(viewModel);
                viewModel.selectedSku = "sixmonth_sub";
                activity.applyFrameSize();
                activity.updateSixMonthLayout();
                return;
            }
            case 2: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                Objects.requireNonNull(viewModel);
                viewModel.selectedSku = "onemonth_sub";
                activity.applyFrameSize();
                ViewGroup.LayoutParams layoutParams3 = activity.getBinding().monthlyLayout.getLayoutParams();
                layoutParams3.height = activity.frameHeight + 50;
                layoutParams3.width = activity.frameWidth + 15;
                activity.getBinding().monthlyLayout.setLayoutParams(layoutParams3);
                return;
            }
            case 3: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                if (!p9_2.b(activity.openedFrom, "main")) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                AdHelper.onScreenClosed(activity);
                return;
            }
            case 4: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                // current value of the sku details LiveData, null while unset
                Object value = viewModel.skuDetailsLiveData.e;
                Map map = (Map) (value == LiveData.k ? null : value);
                SkuDetails skuDetails;
                if (map == null) {
                    skuDetails = null;
                } else {
                    skuDetails = (SkuDetails) map.get(viewModel.selectedSku);
                }
                y3.b_2 flowParams;
                if (skuDetails != null) {
                    // same checks as the billing library's flow params builder
                    ArrayList<SkuDetails> skuList = new ArrayList<>();
                    skuList.add(skuDetails);
                    if (skuList.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    int size = skuList.size();
                    for (int index = 0; index < size; index++) {
                        if (skuList.get(index) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    if (skuList.size() > 1) {
                        SkuDetails firstSku = skuList.get(0);
                        String skuType = firstSku.b();
                        int typeCount = skuList.size();
                        for (int index = 0; index < typeCount; index++) {
                            SkuDetails otherSku = skuList.get(index);
                            if (!skuType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                    && !skuType.equals(otherSku.b())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = firstSku.c();
                        int packageCount = skuList.size();
                        for (int index = 0; index < packageCount; index++) {
                            SkuDetails otherSku = skuList.get(index);
                            if (!skuType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                    && !packageName.equals(otherSku.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    flowParams = new y3.b_2(null);
                    flowParams.a = !skuList.get(0).c().isEmpty();
                    flowParams.b = null;
                    flowParams.d = null;
                    flowParams.c = null;
                    flowParams.e = 0;
                    flowParams.f = skuList;
                    flowParams.g = false;
                } else {
                    flowParams = null;
                }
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
            case 5: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                if (!p9_2.b(activity.openedFrom, "main")) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                AdHelper.onScreenClosed(activity);
                return;
            }
            default: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                p9_2.f(activity, "this$0");
                if (!p9_2.b(activity.openedFrom, "main")) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                return;
            }
        }
    }
}
