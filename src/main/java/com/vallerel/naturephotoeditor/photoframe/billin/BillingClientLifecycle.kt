/*
 * Keeps one billing client per process, reached through getInstance. An observed lifecycle's
 * ON_CREATE builds and connects the client, and ON_DESTROY ends the connection. Once setup reports
 * OK, the plans' details are posted keyed by SKU, and the store's current subscriptions are posted
 * to purchases. New purchases go to both purchaseUpdates and purchases, so observers of purchases
 * see the newest list whichever path produced it. create must run before destroy or
 * launchBillingFlow.
 */
package com.vallerel.naturephotoeditor.photoframe.billin

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import logging.Analytics

/**
 * Keeps one Play Billing connection while an observing screen lives: the subscription plans'
 * details, the purchases the store reports, and new purchases as they arrive.
 */
class BillingClientLifecycle private constructor(private val app: Application) :
    LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Only lists delivered by onPurchasesUpdated, never the startup query.
     */
    val purchaseUpdates = MutableLiveData<List<Purchase>>()
    /**
     * Takes both the startup query result and each update; each post replaces the previous list
     * rather than merging.
     */
    val purchases = MutableLiveData<List<Purchase>>()
    val skuDetails = MutableLiveData<Map<String, SkuDetails>>()
    /**
     * Reading this before create has run throws UninitializedPropertyAccessException, as destroy
     * or launchBillingFlow would.
     */
    lateinit var billingClient: BillingClient

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build()
        if (!billingClient.isReady) billingClient.startConnection(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // A client that is still connecting is not ready, so it is left as it is here.
        if (billingClient.isReady) billingClient.endConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Analytics.log("Billing setup ${billingResult.responseCode} ${billingResult.debugMessage}")
        // A failed setup queries nothing; neither this path nor onBillingServiceDisconnected
        // reconnects.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(SKUS).build()
        billingClient.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null)
                // The map is keyed by SKU string, e.g. "oneyear_sub" to its details; if two
                // details share a SKU, the later one wins.
                skuDetails.postValue(details.associateBy { it.sku })
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases.postValue(list)
        }
    }

    override fun onBillingServiceDisconnected() {
        Analytics.log("Billing service disconnected")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            purchaseUpdates.postValue(list)
            // postValue may be called from any thread; if several posts land before the main
            // thread runs, observers get only the last.
            purchases.postValue(list)
        }
    }

    /**
     * Returns only the response code; the purchase itself arrives later through
     * onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int =
        billingClient.launchBillingFlow(activity, params).responseCode

    companion object {
        /** The plans of the premium screen. */
        val SKUS = listOf("oneyear_sub", "sixmonth_sub", "onemonth_sub")

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        fun getInstance(app: Application): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(app).also { INSTANCE = it }
            }
    }
}
