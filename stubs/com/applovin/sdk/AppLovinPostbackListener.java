/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): hears how a postback went. */
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
