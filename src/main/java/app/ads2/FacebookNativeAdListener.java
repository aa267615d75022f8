/*
 * Fills an HnativeAdvancedView with a Facebook native ad. When the SDK reports a load, the
 * listener takes the NativeAd kept in the AdLoader holder, inflates the native layout, checks that
 * the required child views exist, binds the ad's texts and AdChoices view, registers the clickable
 * views and hands the layout to the HnativeAdvancedView. On error it shows the view's loader and
 * forwards the message to the callback with the H_FACEBOOK type. Click, media download and
 * impression events are ignored.
 */
package app.ads2;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeAdvancedView;
import kotlin.Unit;
import adtypes.AdType;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

public final class FacebookNativeAdListener implements NativeAdListener {
     public final HnativeAdvancedView view;
     public final Function3<AdType, String, HnativeAdvancedView, Unit> callback;
     /**
      * Supplies both the NativeAd being shown and the context used for the AdChoices view.
      */
     public final AdLoader holder;

     public FacebookNativeAdListener(HnativeAdvancedView nativeAdvancedView,
                              Function3<? super AdType, ? super String, ? super HnativeAdvancedView, Unit> callback,
                              AdLoader holder){
          view = nativeAdvancedView;
          this.callback = (Function3<AdType, String, HnativeAdvancedView, Unit>) callback;
          this.holder = holder;
     }


     @Override
     /** Implementation after getting the SUCCESS Response */
     public void onAdLoaded(Ad ad) {
          // The ad argument is not used; the NativeAd comes from the holder, and when the holder
          // has none, nothing is shown.
          NativeAd nativeAd = holder.nativeAd;
          if (nativeAd != null) {
               NativeAd nativeAd2 = nativeAd;
               Context context = view.getContext();
               Intrinsics.checkNotNullExpressionValue(context, "hnativeAdvancedView.context");
               // Drops any earlier view registration of this ad before it is registered again on
               // the newly inflated layout below.
               nativeAd2.unregisterView();

               /** Here the "Root" variable name corresponds to the layout parent that is nesting a group of layouts */
               NativeAdLayout root = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_advanced_layout, null, false);

               // The root is inflated with no parent and is not attached, so it only reaches the
               // screen through setAdView at the end.
               LinearLayout adChoicesContainer = root.findViewById(R.id.ad_choices_container);
               LinearLayout adUnit = root.findViewById(R.id.ad_unit);
               TextView adBody = root.findViewById(R.id.native_ad_body);
               Button adCallToAction = root.findViewById(R.id.native_ad_call_to_action);
               MediaView adIcon = root.findViewById(R.id.native_ad_icon);
               MediaView adMedia = root.findViewById(R.id.native_ad_media);
               TextView adSocialContext = root.findViewById(R.id.native_ad_social_context);
               TextView adSponsoredLabel = root.findViewById(R.id.native_ad_sponsored_label);
               TextView adTitle = root.findViewById(R.id.native_ad_title);

               // The first missing view of the layout is reported
               int missingId = 0;
               // For example, with both native_ad_body and native_ad_title absent, the chain stops
               // at adBody and missingId holds R.id.native_ad_body.
               if (adChoicesContainer == null) {
                    missingId = R.id.ad_choices_container;
               } else if (adUnit == null) {
                    missingId = R.id.ad_unit;
               } else if (adBody == null) {
                    missingId = R.id.native_ad_body;
               } else if (adCallToAction == null) {
                    missingId = R.id.native_ad_call_to_action;
               } else if (adIcon == null) {
                    missingId = R.id.native_ad_icon;
               } else if (adMedia == null) {
                    missingId = R.id.native_ad_media;
               } else if (adSocialContext == null) {
                    missingId = R.id.native_ad_social_context;
               } else if (adSponsoredLabel == null) {
                    missingId = R.id.native_ad_sponsored_label;
               } else if (adTitle == null) {
                    missingId = R.id.native_ad_title;
               }
               // Zero means no view was missing, since Android resource IDs are never 0; otherwise
               // the resource name goes into the message and the listener throws before any ad
               // data is bound.
               if (missingId != 0) {
                    String resourceName = root.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
               }

               // The AdOptionsView is built with the holder's context rather than the view's
               // context, and is tied to this ad and its layout.
               AdOptionsView adOptionsView = new AdOptionsView(holder.context, nativeAd2, root);
               // The title view shows the advertiser name.
               adTitle.setText(nativeAd2.getAdvertiserName());
               adBody.setText(nativeAd2.getAdBodyText());
               adSocialContext.setText(nativeAd2.getAdSocialContext());
               int callToActionVisibility;
               // INVISIBLE keeps the button's space in the layout when the ad has no call to
               // action; its text is still set either way.
               if (nativeAd2.hasCallToAction()) {
                    callToActionVisibility = View.VISIBLE;
               } else {
                    callToActionVisibility = View.INVISIBLE;
               }
               adCallToAction.setVisibility(callToActionVisibility);
               adCallToAction.setText(nativeAd2.getAdCallToAction());
               adSponsoredLabel.setText(nativeAd2.getSponsoredTranslation());
               /**
                * The title and the call-to-action button are registered as clickable views.
                */
               ArrayList<View> clickableViews = new ArrayList<>();
               clickableViews.add(adTitle);
               clickableViews.add(adCallToAction);
               // Clearing first keeps a single AdOptionsView in the container, placed at index 0.
               adChoicesContainer.removeAllViews();
               adChoicesContainer.addView(adOptionsView, 0);
               // The root, media and icon views go to the SDK together with the two clickable
               // views; this must follow the unregisterView call above.
               nativeAd2.registerViewForInteraction(root, adMedia, adIcon, clickableViews);
               Intrinsics.checkNotNullExpressionValue(root, "this.root");
               // Hands the filled layout to the HnativeAdvancedView as its ad view.
               HnativeAdvancedView.setAdView(view, root, null, 2);
          }
     }

     @Override
     public void onError(Ad ad, AdError adError) {
          // The loader is shown before the callback runs.
          view.setLoaderVisible(true);
          // A null AdError, or a null message, becomes the text "null" through String.valueOf, so
          // the callback always receives a non-null string.
          callback.invoke(AdType.H_FACEBOOK, String.valueOf(adError == null ? null : adError.getErrorMessage()), view);
     }

     /**
      * No-op, as are the media download and impression callbacks below.
      */
     @Override
     public void onAdClicked(Ad ad) {
     }

     @Override
     public void onMediaDownloaded(Ad ad) {
     }


     @Override
     public void onLoggingImpression(Ad ad) {
     }
}
