/*
 * Wraps a single call on client.f.c1 as a Callable so it can be submitted to an executor. It
 * passes the stored API version, the package name from client.e, the value of details.a(), the sku
 * type, a null argument and the extras bundle. It returns the result unchanged, and a
 * RemoteException reaches whoever calls call().
 */
package app.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BillingBundleCall implements Callable {
    public final com.android.billingclient.api.BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails details;
    public final String skuType;
    public final Bundle extras;

    public BillingBundleCall(com.android.billingclient.api.BillingClientImpl billingClientImpl, int apiVersion, SkuDetails skuDetails, String skuType, PurchaseFlowParams flowParams, Bundle bundle) {
        this.client = billingClientImpl;
        this.apiVersion = apiVersion;
        this.details = skuDetails;
        this.skuType = skuType;
        this.extras = bundle;
    }

    @Override
    public final Object call() throws RemoteException {
        return client.f.c1(apiVersion, client.e.getPackageName(), details.a(), skuType, null, extras);
    }
}
