/*
 * Tracks the app's premium subscription state on top of the application's billing lifecycle
 * object, whose purchases, SKU details and client it exposes directly. Construction reads the
 * saved state from BillingPrefs. updatePremiumState then maps a new state to a purchased flag,
 * writes that flag to the prefs and to MyApplication.isPurchased, and stores the state in
 * premiumStates.
 */
package app.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import logging.Analytics
import prefs.BillingPrefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.billin.BillingPremiumState

class PremiumViewModel(application: Application) : AndroidViewModel(application) {

    private val billingClientLifecycle =
        (application as MyApplication).billingClientLifecycle
    val purchases: LiveData<List<Purchase>> = billingClientLifecycle.purchases
    /**
     * Starts as H_NONE but is replaced in the second init block by the value saved in prefs.
     */
    var premiumState: BillingPremiumState = BillingPremiumState.H_NONE
    private val premiumStates: MutableLiveData<BillingPremiumState> = MutableLiveData(BillingPremiumState.H_NONE)

    init {
        liveData {
            emitSource(premiumStates)

        }
    }
    /**
     * Default SKU until a caller assigns another; exposed as a plain field for Java code.
     */
    @JvmField var selectedSku: String = "sixmonth_sub"









    val skuDetails: LiveData<Map<String, SkuDetails>> = billingClientLifecycle.skuDetails
    val purchaseEvents: SingleLiveEvent<BillingFlowParams> = SingleLiveEvent()
    val messages: SingleLiveEvent<String> = SingleLiveEvent()

    @JvmField var prefs: BillingPrefs? = null

    /** The lifecycle's client, connected once an observing screen is created. */
    val billingClient: BillingClient
        get() = billingClientLifecycle.billingClient


    init {


        /**
         *  Prefs to save Purchased State and Premium State
         */
        prefs = BillingPrefs(application)
        premiumState = prefs!!.premiumState
        Analytics.logTree.log("Premium State $premiumState")

    }

    /**
     * Ordinals above 4 match neither branch, so the purchased flag keeps its old value while the
     * state is still saved and published.
     */
    fun updatePremiumState(state: BillingPremiumState) {

        Analytics.logTree.log("Settting the Premium State $state")
        premiumState = state
        // The first three states count as purchased, the next two as not purchased
        when (premiumState.ordinal) {

            0, 1, 2 -> {

                prefs?.setPurchased(true)
                MyApplication.isPurchased = true
            }
            3, 4 -> {

                prefs?.setPurchased(false)
                MyApplication.isPurchased = false
            }

        }
        prefs?.editor?.putString("hPremiumState", premiumState.toString())
        prefs?.editor?.commit()
        // Uses setValue, so this must run on the main thread.
        premiumStates.value = premiumState
    }
}
