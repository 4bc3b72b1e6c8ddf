/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): one native ad. */
package com.applovin.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Title, call-to-action text and URLs are fixed or built from the id here, not served ad content
 * as in the AppLovin SDK.
 */
public class AppLovinNativeAd {
    private final long adId;
    private final String clickUrl;

    public AppLovinNativeAd(long adId) {
        this.adId = adId;
        this.clickUrl = "https://example.com/applovin/click/" + adId;
    }

    public long getAdId() {
        return adId;
    }

    public String getTitle() {
        return "Native ad " + adId;
    }

    public String getCtaText() {
        return "Install";
    }

    public String getIconUrl() {
        return "https://example.com/applovin/icon/" + adId + ".png";
    }

    public String getImageUrl() {
        return "https://example.com/applovin/image/" + adId + ".png";
    }

    public String getImpressionTrackingUrl() {
        return "https://example.com/applovin/impression/" + adId;
    }

    /** Opens the ad's click URL. */
    public void launchClickTarget(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
    }
}
