/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): an ad the ad service delivered. */
package com.applovin.sdk;

public class AppLovinAd {
}
