/*
 * Wraps an AppLovin native ad as a CMSAd. setNativeAd copies the ad's id, title, call-to-action
 * text and non-empty icon and image URLs into the base ad. registerViewForInteraction later uses
 * the stored ad to send its impression postback and to open its click target, so setNativeAd must
 * run first; registration does nothing while the native ad is null.
 */
package com.melteVan.models;

import android.app.Activity;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;

public class CMSAdAppLovin extends CMSAd {
    AppLovinNativeAd mNativeAd;
    /**
     * Set only from the postback success callback, so a failed impression dispatch leaves it false
     * and the next registration sends the impression again.
     */
    boolean impresionSubmited = false;

    public void setNativeAd(AppLovinNativeAd nativeAd) {
        this.mNativeAd = nativeAd;

        this.setAdID(String.valueOf(mNativeAd.getAdId()));
        this.setName(mNativeAd.getTitle());

        this.setCallToAction(mNativeAd.getCtaText());

        // Null or empty URLs add no creative; the icon goes under the "icon" key and the main
        // image under "splashH".
        if (mNativeAd.getIconUrl() != null && mNativeAd.getIconUrl().length() > 0) {
            this.addCreative(new CMSCreative(mNativeAd.getIconUrl()), "icon");
        }
        if (mNativeAd.getImageUrl() != null && mNativeAd.getImageUrl().length() > 0) {
            this.addCreative(new CMSCreative(mNativeAd.getImageUrl()), "splashH");
        }

    }

    @Override
    public void registerViewForInteraction(final Activity context, View view) {
        if (mNativeAd != null && view != null && context != null) {
            //Impresion
            if (impresionSubmited == false) {
                AppLovinSdk sdk = AppLovinSdk.getInstance(context);
                if (sdk != null) {
                    String impressionUrl = mNativeAd.getImpressionTrackingUrl();
                    sdk.getPostbackService().dispatchPostbackAsync(impressionUrl, new AppLovinPostbackListener() {
                        @Override
                        public void onPostbackSuccess(String s) {
                            impresionSubmited = true;
                        }

                        @Override
                        public void onPostbackFailure(String s, int i) {
                        }
                    });
                }
            }

            //Click
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Activity captured at registration opens the ad's target.
                    // setOnClickListener keeps one listener per view, so this replaces any
                    // listener the view already had.
                    if (mNativeAd != null && context != null) {
                        mNativeAd.launchClickTarget(context);
                    }
                }
            });
        }
    }
}
