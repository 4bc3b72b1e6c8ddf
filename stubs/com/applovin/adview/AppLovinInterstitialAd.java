package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here):  makes the dialog an interstitial shows in. */
public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity) {
        return new AppLovinInterstitialAdDialog(activity);
    }
}
