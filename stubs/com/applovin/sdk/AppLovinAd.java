package com.applovin.sdk;

/** Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here):  an ad the ad service delivered. */
public class AppLovinAd {
}
