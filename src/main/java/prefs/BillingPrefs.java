package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingPremiumState;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingStatus;

import org.json.JSONException;

/**
 * The stored purchase state: the purchased flag, the premium state ("hPremiumState") and the data of
 * the purchase the billing client reported ("hPurchaseData").
 */
public final class BillingPrefs {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public BillingPrefs(Context context) {
        prefs = context.getSharedPreferences("hBillingPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean isPurchased() {
        return prefs.getBoolean("hPurchased", false);
    }

    public boolean isPremium() {
        return isPurchased();
    }

    public boolean c() {
        return isPurchased();
    }

    public void setPurchased(boolean purchased) {
        editor.putBoolean("hPurchased", purchased).commit();
    }

    /** Null for a purchased user: nothing is offered. */
    public BillingStatus getStatus() {
        return isPurchased() ? null : BillingStatus.Showdialog;
    }

    public BillingPremiumState getPremiumState() {
        return BillingPremiumState.valueOf(prefs.getString("hPremiumState", BillingPremiumState.H_NONE.name()));
    }

    public Purchase getSavedPurchase(BillingClient client) {
        String data = prefs.getString("hPurchaseData", null);
        if (data == null) {
            return null;
        }
        try {
            return new Purchase(data, "");
        } catch (JSONException e) {
            return null;
        }
    }

    public Purchase queryPurchase(BillingClient client) {
        return getSavedPurchase(client);
    }
}
