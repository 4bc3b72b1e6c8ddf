/*
 * Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): one for the app, giving its
 * ad, native ad and postback services; each answers later on the main thread, as the network would.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private long lastAdId = 0;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public AdService getAdService() {
        return new AdService();
    }

    public NativeAdService getNativeAdService() {
        return new NativeAdService();
    }

    public PostbackService getPostbackService() {
        return new PostbackService();
    }

    public class AdService {
        public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
            // Never fails and ignores size, though real loads can fail.
            later(() -> listener.adReceived(new AppLovinAd()));
        }
    }

    public class NativeAdService {
        public void loadNativeAds(int count, final AppLovinNativeAdLoadListener listener) {
            final List<AppLovinNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new AppLovinNativeAd(++lastAdId));
            }
            later(() -> listener.onNativeAdsLoaded(ads));
        }
    }

    public class PostbackService {
        /** Succeeds for a well-formed http(s) URL, fails otherwise. */
        public void dispatchPostbackAsync(final String url, final AppLovinPostbackListener listener) {
            // Only checks the URL's form and sends no request, unlike the SDK.
            later(() -> {
                if (url != null && url.matches("https?://[^\\s/]+(/\\S*)?")) {
                    listener.onPostbackSuccess(url);
                } else {
                    listener.onPostbackFailure(url, -1);
                }
            });
        }
    }
}
