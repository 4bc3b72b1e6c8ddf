/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): hears whether an ad arrived. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
