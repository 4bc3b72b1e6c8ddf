/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): shows an interstitial in a full-screen dialog. */
package com.applovin.adview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private final Activity activity;
    private AppLovinAdDisplayListener listener;

    AppLovinInterstitialAdDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.listener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        showAndRender(ad, null);
    }

    /**
     * Shows only a text placeholder in a full-screen dialog, not the ad's creative as the AppLovin
     * SDK does; show and dismiss call the listener.
     */
    public void showAndRender(final AppLovinAd ad, String placement) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText(placement == null ? "Interstitial ad" : "Interstitial ad: " + placement);
        dialog.setContentView(text);
        dialog.setOnShowListener(d -> listener.adDisplayed(ad));
        dialog.setOnDismissListener(d -> listener.adHidden(ad));
        dialog.show();
    }
}
