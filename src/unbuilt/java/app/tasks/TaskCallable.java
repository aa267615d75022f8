/*
 * Packs three unrelated jobs into one Callable. The constructor used sets kind and stores its four
 * arguments as plain Objects, and call() casts them back according to kind. Kind 0 queries SKU
 * details in batches and reports to a listener. Kind 1 builds an xj0 from a JSON response after
 * checking its template id. Any other kind waits on two futures, records a gr0 entry in a bounded
 * queue on the tracker and returns the response body as a stream. Each branch reads first to
 * fourth by position, so argument order matters.
 */
package app.tasks;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.zzcbj;

import ads.util.ad1;
import ads.util.co;
import ads.util.fy;
import ads.util.g21;
import ads.util.gr0;
import ads.util.hu0;
import ads.util.ir0;
import ads.util.k21;
import ads.util.k81;
import ads.util.xj0;
import ads.util.xy;
import ads.util.z11;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import l8.y0_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskCallable implements Callable {
    /**
     * Set to 0, 1 or 2 by the constructors; call() sends every value other than 0 and 1 to the
     * last branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 0. Every element of skuList must be a SkuItem, because call() casts each one to read
     * its sku.
     */
    public TaskCallable(com.android.billingclient.api.BillingClientImpl billingClientImpl, String skuType, List skuList, SkuDetailsListener skuDetailsListener) {
        this.kind = 0;
        this.first = billingClientImpl;
        this.second = skuType;
        this.third = skuList;
        this.fourth = skuDetailsListener;
    }

    /**
     * Kind 1. json supplies the ad fields, queryResponse supplies the allowed template ids, and
     * adInfo decides whether the headline gets a prefix.
     */
    public TaskCallable(fy owner, g21 queryResponse, z11 adInfo, JSONObject json) {
        this.kind = 1;
        this.first = owner;
        this.second = queryResponse;
        this.third = adInfo;
        this.fourth = json;
    }

    /**
     * Kind 2. call() waits on both futures, so it blocks until they complete.
     */
    public TaskCallable(ir0 tracker, ad1 responseFuture, ad1 jsonFuture, zzcbj request) {
        this.kind = 2;
        this.first = tracker;
        this.second = responseFuture;
        this.third = jsonFuture;
        this.fourth = request;
    }

    @Override
    public final Object call() throws hu0, InterruptedException, ExecutionException {
        switch (this.kind) {
            case 0:
                com.android.billingclient.api.BillingClientImpl billingClientImpl = (com.android.billingclient.api.BillingClientImpl) this.first;
                String skuType = (String) this.second;
                List skuList = (List) this.third;
                SkuDetailsListener skuDetailsListener = (SkuDetailsListener) this.fourth;
                // Throws NullPointerException before any batch is sent when the client is null.
                Objects.requireNonNull(billingClientImpl);
                ArrayList detailsList = new ArrayList();
                int size = skuList.size();
                int start = 0;
                String debugMessage = "";
                // Starts at code 0 with an empty message and an empty list. If every batch
                // succeeds, the listener gets these values, including when skuList is empty and
                // nothing is sent.
                int responseCode = 0;
                // skus are queried in batches of 20
                batches:
                while (true) {
                    if (start >= size) {
                        break;
                    }
                    // end is not clamped; only the subList bound is. With 45 skus the batches are
                    // 0 to 20, 20 to 40 and 40 to 45, and start then becomes 60, which ends the
                    // loop.
                    int end = start + 20;
                    ArrayList batch = new ArrayList(skuList.subList(start, end > size ? size : end));
                    ArrayList<String> skuIds = new ArrayList<>();
                    int batchSize = batch.size();
                    for (int j = 0; j < batchSize; j++) {
                        skuIds.add(((SkuItem) batch.get(j)).sku);
                    }
                    Bundle bundle = new Bundle();
                    // Each batch sends its sku ids under ITEM_ID_LIST, together with the library
                    // version string from billingClientImpl.b.
                    bundle.putStringArrayList("ITEM_ID_LIST", skuIds);
                    bundle.putString("playBillingLibraryVersion", billingClientImpl.b);
                    try {
                        // When l is set, the call goes through G0 with version 10 and a second
                        // bundle built by n9.a_2.b from the batch. Otherwise it goes through f1
                        // with version 3 and only the id bundle.
                        if (billingClientImpl.l) {
                            bundle = billingClientImpl.f.G0(10, billingClientImpl.e.getPackageName(), skuType, bundle,
                                    n9.a_2.b(billingClientImpl.i, billingClientImpl.p, billingClientImpl.b, null, batch));
                        } else {
                            bundle = billingClientImpl.f.f1(3, billingClientImpl.e.getPackageName(), skuType, bundle);
                        }
                    } catch (Exception e) {
                        // Any exception from the service stops all batching with code -1 and a
                        // null list, which drops details gathered from earlier batches.
                        String errorText = String.valueOf(e);
                        StringBuilder sb = new StringBuilder(errorText.length() + 63);
                        sb.append("querySkuDetailsAsync got a remote exception (try to reconnect).");
                        sb.append(errorText);
                        n9.a_2.f("BillingClient", sb.toString());
                        detailsList = null;
                        debugMessage = "Service connection is disconnected.";
                        responseCode = -1;
                        break;
                    }
                    // A null reply is reported as code 4 with a null list.
                    if (bundle == null) {
                        n9.a_2.f("BillingClient", "querySkuDetailsAsync got null sku details list");
                        responseCode = 4;
                        debugMessage = "Item is unavailable for purchase.";
                        detailsList = null;
                        break;
                    }
                    // Without DETAILS_LIST, the code and message come from the bundle, and a code
                    // of 0 there becomes 6 because neither an error nor data came back. This
                    // branch leaves detailsList as it is, so details from earlier batches still
                    // reach the listener alongside the error code.
                    if (!bundle.containsKey("DETAILS_LIST")) {
                        responseCode = n9.a_2.a(bundle, "BillingClient");
                        debugMessage = n9.a_2.d(bundle, "BillingClient");
                        if (responseCode != 0) {
                            StringBuilder sb = new StringBuilder(50);
                            sb.append("getSkuDetails() failed. Response code: ");
                            sb.append(responseCode);
                            n9.a_2.f("BillingClient", sb.toString());
                        } else {
                            n9.a_2.f("BillingClient", "getSkuDetails() returned a bundle with neither an error nor a detail list.");
                            responseCode = 6;
                        }
                        break;
                    } else {
                        ArrayList<String> detailsJson = bundle.getStringArrayList("DETAILS_LIST");
                        // A key that is present but holds a null list is treated like a null
                        // reply: code 4 and a null list.
                        if (detailsJson == null) {
                            n9.a_2.f("BillingClient", "querySkuDetailsAsync got null response list");
                            responseCode = 4;
                            debugMessage = "Item is unavailable for purchase.";
                            detailsList = null;
                            break;
                        }
                        int k = 0;
                        while (k < detailsJson.size()) {
                            try {
                                // Each JSON string becomes one SkuDetails. The first string that
                                // fails to parse ends every batch with code 6 and a null list, so
                                // no partial result is delivered.
                                SkuDetails skuDetails = new SkuDetails(detailsJson.get(k));
                                String detailsText = String.valueOf(skuDetails);
                                StringBuilder sb = new StringBuilder(detailsText.length() + 17);
                                sb.append("Got sku details: ");
                                sb.append(detailsText);
                                n9.a_2.e("BillingClient", sb.toString());
                                detailsList.add(skuDetails);
                                k++;
                            } catch (JSONException ex) {
                                n9.a_2.f("BillingClient", "Got a JSON exception trying to decode SkuDetails.");
                                debugMessage = "Error trying to decode SkuDetails.";
                                detailsList = null;
                                responseCode = 6;
                                break batches;
                            }
                        }
                        // Reached only when the whole batch parsed; moves on to the next 20.
                        start = end;
                    }
                }
                SkuDetailsResult skuDetailsResult = new SkuDetailsResult();
                skuDetailsResult.responseCode = responseCode;
                skuDetailsResult.debugMessage = debugMessage;
                // Every break in the loop lands here, so each outcome handled above reaches the
                // listener through this one call, on the thread running call(); the task itself
                // returns null.
                skuDetailsListener.onSkuDetailsResponse(skuDetailsResult, detailsList);
                return null;
            case 1:
                g21 queryResponse = (g21) this.second;
                z11 adInfo = (z11) this.third;
                JSONObject json = (JSONObject) this.fourth;
                xj0 nativeAd = new xj0();
                // A missing template_id becomes -1. Each write to nativeAd takes its monitor, one
                // field at a time.
                int templateId = json.optInt("template_id", -1);
                synchronized (nativeAd) {
                    nativeAd.a = templateId;
                }
                // optString without a fallback yields an empty string, not null, when the key is
                // absent.
                String customTemplateId = json.optString("custom_template_id");
                synchronized (nativeAd) {
                    nativeAd.s = customTemplateId;
                }
                JSONObject omidSettings = json.optJSONObject("omid_settings");
                // The partner name is null when omid_settings is missing, and an empty string when
                // omid_settings is present without the name key.
                String partnerName = omidSettings != null ? omidSettings.optString("omid_partner_name") : null;
                synchronized (nativeAd) {
                    nativeAd.w = partnerName;
                }
                // nativeAd.t(), as a decimal string, must be in the g set of the k21 reached
                // through queryResponse.a.r. Otherwise hu0 with code 1 is thrown and nothing after
                // this point runs.
                if (!((k21) queryResponse.a.r).g.contains(Integer.toString(nativeAd.t()))) {
                    StringBuilder sb = new StringBuilder(32);
                    sb.append("Invalid template ID: ");
                    sb.append(nativeAd.t());
                    throw new hu0(1, sb.toString());
                }
                // When t() is 3, j() must be non-null and listed in the same k21's h set; either
                // failure throws hu0 with code 1.
                if (nativeAd.t() == 3) {
                    if (nativeAd.j() == null) {
                        throw new hu0(1, "No custom template id for custom template ad response.");
                    } else if (!((k21) queryResponse.a.r).h.contains(nativeAd.j())) {
                        throw new hu0(1, "Unexpected custom template id in the response.");
                    }
                }
                // A missing rating becomes -1.0.
                double rating = json.optDouble("rating", -1.0d);
                synchronized (nativeAd) {
                    nativeAd.p = rating;
                }
                String headline = json.optString("headline", null);
                // When adInfo.I is set, the headline becomes the string from y0_2.b(), then " : ",
                // then the headline. A null headline is appended as the text null, so a prefix P
                // gives "P : null".
                if (adInfo.I) {
                    y0_2 utils = j8.o_2.B.c;
                    String prefix = y0_2.b();
                    StringBuilder sb = new StringBuilder(String.valueOf(prefix).length() + 3 + String.valueOf(headline).length());
                    sb.append(prefix);
                    sb.append(" : ");
                    sb.append(headline);
                    headline = sb.toString();
                }
                // Each of these six text fields is stored through r under its JSON key name, and a
                // missing key gives null because of the null fallback.
                nativeAd.r("headline", headline);
                nativeAd.r("body", json.optString("body", null));
                nativeAd.r("call_to_action", json.optString("call_to_action", null));
                nativeAd.r("store", json.optString("store", null));
                nativeAd.r("price", json.optString("price", null));
                nativeAd.r("advertiser", json.optString("advertiser", null));
                return nativeAd;
            default:
                ir0 tracker = (ir0) this.first;
                ad1 responseFuture = (ad1) this.second;
                ad1 jsonFuture = (ad1) this.third;
                zzcbj request = (zzcbj) this.fourth;
                Objects.requireNonNull(tracker);
                // Blocks until the response future completes; an interrupt or a failed future
                // surfaces from call() as InterruptedException or ExecutionException.
                String body = ((xy) responseFuture.get()).i;
                gr0 entry = new gr0((xy) responseFuture.get(), (JSONObject) jsonFuture.get(), request.x, body);
                synchronized (tracker) {
                    synchronized (tracker) {
                        // The cap comes from co.b.o() as a Long. Entries are removed from the
                        // front until fewer than the cap remain, then the new entry is added at
                        // the back. With a cap of 3 and 3 entries, one old entry goes and the size
                        // stays 3.
                        int intValue = ((Long) co.b.o()).intValue();
                        while (tracker.u.size() >= intValue) {
                            tracker.u.removeFirst();
                        }
                    }
                    tracker.u.addLast(entry);
                }
                // The body is encoded with the charset in k81.b and returned as an in-memory
                // stream, while the tracker keeps the same body inside its entry.
                byte[] bytes = body.getBytes(k81.b);
                return new ByteArrayInputStream(bytes);
        }
    }
}
