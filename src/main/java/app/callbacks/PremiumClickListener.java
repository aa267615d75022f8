/*
 * Click listener for the premium purchase screen, one instance per button, with the type code
 * choosing the action. Codes 0 to 2 record a subscription SKU in the view model, call
 * applyFrameSize and then enlarge the chosen plan's frame. Code 4 looks up the SkuDetails for
 * whatever selectedSku the view model holds at that moment and starts the billing flow. Codes 3, 5
 * and any other value close the screen, first starting the home activity unless the screen was
 * opened from main.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingClientLifecycle;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdHelper;
import app.billing.PremiumViewModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class PremiumClickListener implements View.OnClickListener {
    /**
     * Button code, fixed for each instance. Values above 5 fall to the default close branch, which
     * skips the ad callback.
     */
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
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                Objects.requireNonNull(viewModel);
                // Remembered for the purchase branch (code 4), which looks this key up in the SKU
                // details map.
                viewModel.selectedSku = "oneyear_sub";
                // Order matters: the one-year frame is resized after applyFrameSize, so the
                // enlargement below is the last size written to it in this click.
                activity.applyFrameSize();
                ViewGroup.LayoutParams layoutParams3 = activity.getBinding().oneYear.getLayoutParams();
                // Grows the frame by fixed offsets from the activity's base frame size. For
                // example, a base height of 300 and width of 200 become 350 high and 215 wide.
                layoutParams3.height = activity.frameHeight + 50;
                layoutParams3.width = activity.frameWidth + 15;
                activity.getBinding().oneYear.setLayoutParams(layoutParams3);
                return;
            }
            case 1: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                Objects.requireNonNull(viewModel);
                viewModel.selectedSku = "sixmonth_sub";
                activity.applyFrameSize();
                // The six-month plan's frame is enlarged through enlargeFrame, instead of the
                // inline resizing the other two plans use.
                activity.enlargeFrame();
                return;
            }
            case 2: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                Objects.requireNonNull(viewModel);
                viewModel.selectedSku = "onemonth_sub";
                activity.applyFrameSize();
                ViewGroup.LayoutParams layoutParams3 = activity.getBinding().oneMonth.getLayoutParams();
                layoutParams3.height = activity.frameHeight + 50;
                layoutParams3.width = activity.frameWidth + 15;
                activity.getBinding().oneMonth.setLayoutParams(layoutParams3);
                return;
            }
            case 3: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opened from anywhere but main, the screen starts the home activity before
                // finishing; opened from main, it only finishes.
                if (!Intrinsics.areEqual(activity.openedFrom, "main")) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                // Runs after finish. The default branch closes the same way but without this call.
                AdHelper.onScreenClosed(activity);
                return;
            }
            case 4: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PremiumViewModel viewModel = activity.getViewModel();
                // current value of the sku details LiveData, null while unset
                Map map = viewModel.getSkuDetails().getValue();
                SkuDetails skuDetails;
                // If no details are loaded yet, or the map has no entry for the selected SKU,
                // skuDetails stays null and the click does nothing.
                if (map == null) {
                    skuDetails = null;
                } else {
                    skuDetails = (SkuDetails) map.get(viewModel.selectedSku);
                }
                BillingFlowParams flowParams;
                if (skuDetails != null) {
                    // same checks as the billing library's flow params builder
                    ArrayList<SkuDetails> skuList = new ArrayList<>();
                    skuList.add(skuDetails);
                    // The list holds exactly the one non-null element added above, so neither
                    // check throws here.
                    if (skuList.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    int size = skuList.size();
                    for (int index = 0; index < size; index++) {
                        if (skuList.get(index) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuList.get(0)).build();
                } else {
                    flowParams = null;
                }
                if (flowParams != null) {
                    // A null flowParams skips billing entirely. A non-null flowParams with no
                    // billing lifecycle assigned throws the uninitialized-property error.
                    BillingClientLifecycle lifecycle = activity.hBillingClientLifecycle;
                    if (lifecycle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hBillingClientLifecycle");
                        throw null;
                    }
                    lifecycle.launchBillingFlow(activity, flowParams);
                }
                return;
            }
            case 5: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!Intrinsics.areEqual(activity.openedFrom, "main")) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                AdHelper.onScreenClosed(activity);
                return;
            }
            // Same close path as codes 3 and 5, but without AdHelper.onScreenClosed.
            default: {
                MainActivityPremiumActivity activity = this.activity;
                int initialState = MainActivityPremiumActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!Intrinsics.areEqual(activity.openedFrom, "main")) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                return;
            }
        }
    }
}
