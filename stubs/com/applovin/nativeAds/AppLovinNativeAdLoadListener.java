/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): hears the native ads that arrived. */
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List list);

    void onNativeAdsFailedToLoad(int errorCode);
}
