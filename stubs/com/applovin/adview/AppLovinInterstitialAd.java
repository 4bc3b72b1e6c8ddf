/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): makes the dialog an interstitial shows in. */
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity) {
        return new AppLovinInterstitialAdDialog(activity);
    }
}
