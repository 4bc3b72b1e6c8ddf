package com.applovin.sdk;

/** Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here):  hears whether an ad arrived. */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
