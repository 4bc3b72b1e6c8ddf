/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): the size of ad asked for. */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
