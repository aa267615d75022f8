/*
 * Holds references to the views of one inflated layout, all passed at once to the constructor and
 * never changed afterwards. getRoot hands back the root ConstraintLayout, the only field kept
 * private. Only bg keeps its concrete type, ImageView; every other view is held as a plain View,
 * so callers cast when they need a specific widget.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout premium_activity (the premium screen): its root and each view by id. */
public final class FontListBuilder {
    /**
     * Private unlike every other field, and reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * The one view stored with its concrete type, so image calls on it need no cast.
     */
    public final ImageView bg;
    /**
     * From here on each field is a plain View; fields and constructor parameters both run in name
     * order, so a new view must go in at the matching place in both lists or the arguments land on
     * the wrong fields.
     */
    public final View cancel;
    public final View cardsub;
    public final View free;
    public final View hAcknowledDetailTv;
    public final View hAcknowledgeCv;
    public final View hAutoRenewDetailsTv;
    public final View hCloseIv;
    public final View hConfirmB;
    public final View hCounterLL;
    public final View hDaysDetailTv;
    public final View hDaysTv;
    public final View hGradientIv;
    public final View hHoursDetailsTv;
    public final View hHoursTv;
    public final View hMinutesDetailsTv;
    public final View hMinutesTv;
    public final View hNonPremiumCL;
    public final View hPremiumCL;
    public final View hPremiumheader;
    public final View hPurchaseDateDetailsTv;
    public final View hRemainingTimeTv;
    public final View hSecondsDetailsTv;
    public final View hSecondsTv;
    public final View hSubscriptionTypeDetailsTv;
    public final View headerImage;
    public final View linearLayout;
    public final View oneMonth;
    public final View oneYear;
    public final View planLayout;
    public final View planOne;
    public final View planOneImage;
    public final View planOnePrice;
    public final View planThree;
    public final View planThreeImage;
    public final View planThreePrice;
    public final View planTwo;
    public final View planTwoImage;
    public final View planTwoPrice;
    public final View premiumOr;
    public final View premiumText;
    public final View sixMonths;
    public final View subscribe;
    public final View textFeedbackLayout;
    public final View textLatestBackgroundLayout;
    public final View textNewFilterLayout;
    public final View textRemoveAdsLayout;
    public final View textRemoveBGProLayout;
    public final View textStickersLayout;
    public final View txtinfo;
    public final View txttitle;

    /**
     * Each parameter is stored unchanged in the field of the same name, and nothing is looked up
     * or checked here, so whatever the caller passes, null included, is what the field holds.
     */
    public FontListBuilder(ConstraintLayout rootView,
            ImageView bg,
            View cancel,
            View cardsub,
            View free,
            View hAcknowledDetailTv,
            View hAcknowledgeCv,
            View hAutoRenewDetailsTv,
            View hCloseIv,
            View hConfirmB,
            View hCounterLL,
            View hDaysDetailTv,
            View hDaysTv,
            View hGradientIv,
            View hHoursDetailsTv,
            View hHoursTv,
            View hMinutesDetailsTv,
            View hMinutesTv,
            View hNonPremiumCL,
            View hPremiumCL,
            View hPremiumheader,
            View hPurchaseDateDetailsTv,
            View hRemainingTimeTv,
            View hSecondsDetailsTv,
            View hSecondsTv,
            View hSubscriptionTypeDetailsTv,
            View headerImage,
            View linearLayout,
            View oneMonth,
            View oneYear,
            View planLayout,
            View planOne,
            View planOneImage,
            View planOnePrice,
            View planThree,
            View planThreeImage,
            View planThreePrice,
            View planTwo,
            View planTwoImage,
            View planTwoPrice,
            View premiumOr,
            View premiumText,
            View sixMonths,
            View subscribe,
            View textFeedbackLayout,
            View textLatestBackgroundLayout,
            View textNewFilterLayout,
            View textRemoveAdsLayout,
            View textRemoveBGProLayout,
            View textStickersLayout,
            View txtinfo,
            View txttitle) {
        this.rootView = rootView;
        this.bg = bg;
        this.cancel = cancel;
        this.cardsub = cardsub;
        this.free = free;
        this.hAcknowledDetailTv = hAcknowledDetailTv;
        this.hAcknowledgeCv = hAcknowledgeCv;
        this.hAutoRenewDetailsTv = hAutoRenewDetailsTv;
        this.hCloseIv = hCloseIv;
        this.hConfirmB = hConfirmB;
        this.hCounterLL = hCounterLL;
        this.hDaysDetailTv = hDaysDetailTv;
        this.hDaysTv = hDaysTv;
        this.hGradientIv = hGradientIv;
        this.hHoursDetailsTv = hHoursDetailsTv;
        this.hHoursTv = hHoursTv;
        this.hMinutesDetailsTv = hMinutesDetailsTv;
        this.hMinutesTv = hMinutesTv;
        this.hNonPremiumCL = hNonPremiumCL;
        this.hPremiumCL = hPremiumCL;
        this.hPremiumheader = hPremiumheader;
        this.hPurchaseDateDetailsTv = hPurchaseDateDetailsTv;
        this.hRemainingTimeTv = hRemainingTimeTv;
        this.hSecondsDetailsTv = hSecondsDetailsTv;
        this.hSecondsTv = hSecondsTv;
        this.hSubscriptionTypeDetailsTv = hSubscriptionTypeDetailsTv;
        this.headerImage = headerImage;
        this.linearLayout = linearLayout;
        this.oneMonth = oneMonth;
        this.oneYear = oneYear;
        this.planLayout = planLayout;
        this.planOne = planOne;
        this.planOneImage = planOneImage;
        this.planOnePrice = planOnePrice;
        this.planThree = planThree;
        this.planThreeImage = planThreeImage;
        this.planThreePrice = planThreePrice;
        this.planTwo = planTwo;
        this.planTwoImage = planTwoImage;
        this.planTwoPrice = planTwoPrice;
        this.premiumOr = premiumOr;
        this.premiumText = premiumText;
        this.sixMonths = sixMonths;
        this.subscribe = subscribe;
        this.textFeedbackLayout = textFeedbackLayout;
        this.textLatestBackgroundLayout = textLatestBackgroundLayout;
        this.textNewFilterLayout = textNewFilterLayout;
        this.textRemoveAdsLayout = textRemoveAdsLayout;
        this.textRemoveBGProLayout = textRemoveBGProLayout;
        this.textStickersLayout = textStickersLayout;
        this.txtinfo = txtinfo;
        this.txttitle = txttitle;
    }

    /**
     * Returns the same object on every call: the first constructor argument.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
