/*
 * Shows a full-screen premium subscription screen: it inflates the layout, wraps its views in a
 * binding object, and connects the plan cards, buttons and billing data streams to shared listener
 * and observer classes. onCreate attaches the application's billing lifecycle object to this
 * activity and preselects the six-month plan. After the first layout it sizes the three plan cards
 * from the one-month card and then enlarges the six-month card. onStart picks which of two panels
 * is visible from the view model's premium state, and logs stored purchase data for some states.
 */
package com.vallerel.naturephotoeditor.photoframe.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.billing.PremiumViewModel
import app.callbacks.MapObserver
import app.callbacks.PremiumClickListener
import app.callbacks.PremiumObserver
import app.callbacks.PurchaseListObserver
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.vallerel.naturephotoeditor.photoframe.billin.BillingClientLifecycle
import com.vallerel.naturephotoeditor.photoframe.billin.PremiumState
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import databinding.FontListBuilder
import logging.Analytics

class MainActivityPremiumActivity : AppCompatActivity() {
    /**
     * Taken from the application in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hBillingClientLifecycle: BillingClientLifecycle
    lateinit var binding: FontListBuilder
    val viewModel: PremiumViewModel by viewModels()
    /**
     * Nullable because getStringExtra can return null. Stays as the empty string when no "from"
     * extra is present.
     */
    @JvmField var openedFrom: String? = ""
    val handler = Handler(Looper.getMainLooper())
    /**
     * Pixel size measured from the one-month card. Both fields stay 0 until the posted block in
     * onCreate runs after layout.
     */
    @JvmField var frameWidth = 0
    @JvmField var frameHeight = 0

    /**
     * Asks the view model's prefs for a purchase, using the view model's billing client. When
     * prefs is null, the safe call yields null, so the first log prints "null" and the
     * per-purchase log is skipped.
     */
    fun logPurchaseData() {
        val purchase = viewModel.prefs?.queryPurchase(viewModel.billingClient)
        Analytics.tracker.log("Purchase data recieved ${purchase}")
        purchase?.let {
            // A stored purchase is logged with its plans and time.
            Analytics.tracker.log("Purchase ${it.skus} at ${it.purchaseTime}")
        }
    }

    // Mirrors the generated binding's error for a view missing from the layout.
    private fun missingView(view: View, id: Int): Nothing {
        // getResourceName gives the full "package:type/entry" name, which makes the exception show
        // which layout id is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView further down, because Android rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Inflated with no parent, so nothing is attached yet. The root is cast to
        // ConstraintLayout next, and a different root type would throw ClassCastException.
        val inflateLayout = layoutInflater.inflate(R.layout.premium_activity, null, false)
        // Each argument looks up one id and passes it in the order the binding's constructor
        // expects. The first id that cannot be found throws through missingView, before any
        // content is shown.
        binding = FontListBuilder(
            inflateLayout as androidx.constraintlayout.widget.ConstraintLayout,
            inflateLayout.findViewById(R.id.bg) ?: missingView(inflateLayout, R.id.bg),
            inflateLayout.findViewById(R.id.cancel) ?: missingView(inflateLayout, R.id.cancel),
            inflateLayout.findViewById(R.id.cardsub) ?: missingView(inflateLayout, R.id.cardsub),
            inflateLayout.findViewById(R.id.free) ?: missingView(inflateLayout, R.id.free),
            inflateLayout.findViewById(R.id.hAcknowledDetailTv) ?: missingView(inflateLayout, R.id.hAcknowledDetailTv),
            inflateLayout.findViewById(R.id.hAcknowledgeCv) ?: missingView(inflateLayout, R.id.hAcknowledgeCv),
            inflateLayout.findViewById(R.id.hAutoRenewDetailsTv) ?: missingView(inflateLayout, R.id.hAutoRenewDetailsTv),
            inflateLayout.findViewById(R.id.hCloseIv) ?: missingView(inflateLayout, R.id.hCloseIv),
            inflateLayout.findViewById(R.id.hConfirmB) ?: missingView(inflateLayout, R.id.hConfirmB),
            inflateLayout.findViewById(R.id.hCounterLL) ?: missingView(inflateLayout, R.id.hCounterLL),
            inflateLayout.findViewById(R.id.hDaysDetailTv) ?: missingView(inflateLayout, R.id.hDaysDetailTv),
            inflateLayout.findViewById(R.id.hDaysTv) ?: missingView(inflateLayout, R.id.hDaysTv),
            inflateLayout.findViewById(R.id.hGradientIv) ?: missingView(inflateLayout, R.id.hGradientIv),
            inflateLayout.findViewById(R.id.hHoursDetailsTv) ?: missingView(inflateLayout, R.id.hHoursDetailsTv),
            inflateLayout.findViewById(R.id.hHoursTv) ?: missingView(inflateLayout, R.id.hHoursTv),
            inflateLayout.findViewById(R.id.hMinutesDetailsTv) ?: missingView(inflateLayout, R.id.hMinutesDetailsTv),
            inflateLayout.findViewById(R.id.hMinutesTv) ?: missingView(inflateLayout, R.id.hMinutesTv),
            inflateLayout.findViewById(R.id.hNonPremiumCL) ?: missingView(inflateLayout, R.id.hNonPremiumCL),
            inflateLayout.findViewById(R.id.hPremiumCL) ?: missingView(inflateLayout, R.id.hPremiumCL),
            inflateLayout.findViewById(R.id.hPremiumheader) ?: missingView(inflateLayout, R.id.hPremiumheader),
            inflateLayout.findViewById(R.id.hPurchaseDateDetailsTv) ?: missingView(inflateLayout, R.id.hPurchaseDateDetailsTv),
            inflateLayout.findViewById(R.id.hRemainingTimeTv) ?: missingView(inflateLayout, R.id.hRemainingTimeTv),
            inflateLayout.findViewById(R.id.hSecondsDetailsTv) ?: missingView(inflateLayout, R.id.hSecondsDetailsTv),
            inflateLayout.findViewById(R.id.hSecondsTv) ?: missingView(inflateLayout, R.id.hSecondsTv),
            inflateLayout.findViewById(R.id.hSubscriptionTypeDetailsTv) ?: missingView(inflateLayout, R.id.hSubscriptionTypeDetailsTv),
            inflateLayout.findViewById(R.id.headerImage) ?: missingView(inflateLayout, R.id.headerImage),
            inflateLayout.findViewById(R.id.linearLayout) ?: missingView(inflateLayout, R.id.linearLayout),
            inflateLayout.findViewById(R.id.oneMonth) ?: missingView(inflateLayout, R.id.oneMonth),
            inflateLayout.findViewById(R.id.oneYear) ?: missingView(inflateLayout, R.id.oneYear),
            inflateLayout.findViewById(R.id.planLayout) ?: missingView(inflateLayout, R.id.planLayout),
            inflateLayout.findViewById(R.id.planOne) ?: missingView(inflateLayout, R.id.planOne),
            inflateLayout.findViewById(R.id.planOneImage) ?: missingView(inflateLayout, R.id.planOneImage),
            inflateLayout.findViewById(R.id.planOnePrice) ?: missingView(inflateLayout, R.id.planOnePrice),
            inflateLayout.findViewById(R.id.planThree) ?: missingView(inflateLayout, R.id.planThree),
            inflateLayout.findViewById(R.id.planThreeImage) ?: missingView(inflateLayout, R.id.planThreeImage),
            inflateLayout.findViewById(R.id.planThreePrice) ?: missingView(inflateLayout, R.id.planThreePrice),
            inflateLayout.findViewById(R.id.planTwo) ?: missingView(inflateLayout, R.id.planTwo),
            inflateLayout.findViewById(R.id.planTwoImage) ?: missingView(inflateLayout, R.id.planTwoImage),
            inflateLayout.findViewById(R.id.planTwoPrice) ?: missingView(inflateLayout, R.id.planTwoPrice),
            inflateLayout.findViewById(R.id.premiumOr) ?: missingView(inflateLayout, R.id.premiumOr),
            inflateLayout.findViewById(R.id.premiumText) ?: missingView(inflateLayout, R.id.premiumText),
            inflateLayout.findViewById(R.id.sixMonths) ?: missingView(inflateLayout, R.id.sixMonths),
            inflateLayout.findViewById(R.id.subscribe) ?: missingView(inflateLayout, R.id.subscribe),
            inflateLayout.findViewById(R.id.textFeedbackLayout) ?: missingView(inflateLayout, R.id.textFeedbackLayout),
            inflateLayout.findViewById(R.id.textLatestBackgroundLayout) ?: missingView(inflateLayout, R.id.textLatestBackgroundLayout),
            inflateLayout.findViewById(R.id.textNewFilterLayout) ?: missingView(inflateLayout, R.id.textNewFilterLayout),
            inflateLayout.findViewById(R.id.textRemoveAdsLayout) ?: missingView(inflateLayout, R.id.textRemoveAdsLayout),
            inflateLayout.findViewById(R.id.textRemoveBGProLayout) ?: missingView(inflateLayout, R.id.textRemoveBGProLayout),
            inflateLayout.findViewById(R.id.textStickersLayout) ?: missingView(inflateLayout, R.id.textStickersLayout),
            inflateLayout.findViewById(R.id.txtinfo) ?: missingView(inflateLayout, R.id.txtinfo),
            inflateLayout.findViewById(R.id.txttitle) ?: missingView(inflateLayout, R.id.txttitle)
        )
        setContentView(binding.root)
        // The activity's lifecycle is registered as an observer next, so the billing object is
        // told about this screen's start, stop and destroy events.
        hBillingClientLifecycle = (application as MyApplication).billingClientLifecycle
        lifecycle.addObserver(hBillingClientLifecycle)
        // Preselects the six-month plan before any click can change it. This matches enlargeFrame,
        // which makes the six-month card the larger one.
        viewModel.selectedSku = "sixmonth_sub"
        (Glide.with(this).load(2131231213).centerCrop() as RequestBuilder<*>).into(binding.bg)
        intent.run {
            if (hasExtra("from")) {
                // The value can still be null if the extra is not a String. When the extra is
                // absent, openedFrom stays as the empty string.
                openedFrom = getStringExtra("from")
            }
        }
        // Each clickable view gets its own PremiumClickListener built with this activity and a
        // distinct integer, from 0 for oneYear up to 6 for hConfirmB.
        binding.oneYear.setOnClickListener(
            PremiumClickListener(
                this,
                0
            )
        )
        binding.sixMonths.setOnClickListener(
            PremiumClickListener(
                this,
                1
            )
        )
        binding.oneMonth.setOnClickListener(
            PremiumClickListener(
                this,
                2
            )
        )
        binding.cancel.setOnClickListener(
            PremiumClickListener(
                this,
                3
            )
        )
        binding.subscribe.setOnClickListener(
            PremiumClickListener(
                this,
                4
            )
        )
        binding.hCloseIv.setOnClickListener(
            PremiumClickListener(
                this,
                5
            )
        )
        // Posting defers the read until the card is attached and laid out. Read here directly,
        // width and height would still be 0.
        binding.oneMonth.post {
            // The cards share one base size, measured from the one-month card.
            frameWidth = binding.oneMonth.width
            // applyFrameSize has to run before enlargeFrame. In the reverse order it would reset
            // the six-month card back to the base size.
            frameHeight = binding.oneMonth.height
            applyFrameSize()
            enlargeFrame()
        }
        binding.hConfirmB.setOnClickListener(
            PremiumClickListener(
                this,
                6
            )
        )
        // Passing the activity as owner ties each observer to this activity's lifecycle.
        // PremiumObserver instances are told apart by the integers 0, 1 and 2.
        hBillingClientLifecycle.purchaseUpdates.observe(
            this,
            PremiumObserver(
                this,
                0
            )
        )
        viewModel.purchaseEvents.observe(
            this,
            PremiumObserver(
                this,
                1
            )
        )
        viewModel.skuDetails.observe(this, MapObserver.INSTANCE)
        viewModel.purchases.observe(this, PurchaseListObserver.INSTANCE)
        viewModel.messages.observe(
            this,
            PremiumObserver(
                this,
                2
            )
        )
    }

    /**
     * Runs each time the screen becomes visible, so the panel choice is refreshed from the view
     * model on every return, not only on creation.
     */
    override fun onStart() {
        super.onStart()
        val premiumState = viewModel.premiumState
        Analytics.tracker.log("Premium State ${premiumState}")
        // PREMIUM_SUBSCRIPTION, PREMIUM_LIFETIME and FREE show the premium panel and log purchase
        // data. FREE_TRIAL and INITIAL_STATE show the non-premium panel without logging. Any other
        // value leaves both panels as the layout defines them.
        when (premiumState) {
            PremiumState.PREMIUM_SUBSCRIPTION -> {
                binding.hPremiumCL.visibility = View.VISIBLE
                binding.hNonPremiumCL.visibility = View.GONE
                logPurchaseData()
            }
            PremiumState.PREMIUM_LIFETIME,
            PremiumState.FREE -> {
                binding.hPremiumCL.visibility = View.VISIBLE
                binding.hNonPremiumCL.visibility = View.GONE
                logPurchaseData()
            }
            PremiumState.FREE_TRIAL -> {
                binding.hPremiumCL.visibility = View.GONE
                binding.hNonPremiumCL.visibility = View.VISIBLE
            }
            PremiumState.INITIAL_STATE ->{
                binding.hPremiumCL.visibility = View.GONE
                binding.hNonPremiumCL.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }

    // Back presses are ignored on this screen.
    override fun onBackPressed() {

    }

    companion object {
        const val INITIAL_STATE = 0
    }
    /**
     * Gives all three plan cards the measured base size. Because each layout params object is
     * changed in place and then set back, the view requests a new layout.
     */
    fun applyFrameSize() {
        binding.oneMonth.layoutParams
            .apply {
                height = frameHeight.toInt()
                width = frameWidth.toInt()
            }
            .let {
                binding.oneMonth.layoutParams = it
            }
        binding.sixMonths.layoutParams
            .apply {
                height = frameHeight.toInt()
                width = frameWidth.toInt()
            }
            .let {
                binding.sixMonths.layoutParams = it
            }
        binding.oneYear.layoutParams
            .apply {
                height = frameHeight.toInt()
                width = frameWidth.toInt()
            }
            .let {
                binding.oneYear.layoutParams = it
            }
    }

    /**
     * Adds fixed pixel amounts to the base size, not a scale factor. Example: a 300 by 400 pixel
     * one-month card makes the six-month card 315 by 450, while the other two stay 300 by 400.
     */
    fun enlargeFrame() {
        binding.sixMonths.layoutParams
            .apply {
                height = (frameHeight + 50 )
                width = (frameWidth + 15)
            }
            .let {
                binding.sixMonths.layoutParams = it
            }
    }
}
