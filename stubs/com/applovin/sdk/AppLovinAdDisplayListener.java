package com.applovin.sdk;

/** Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here):  hears an ad shown and hidden. */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
