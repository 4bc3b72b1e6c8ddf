/*
 * Serves AppLovin ads through the CMSProvider hooks. Depending on the ad type, load either sets up
 * an interstitial dialog or starts a native batch, and the load listeners report availability
 * through setIsReadyForAdType. showInterstitial displays the last received ad and immediately
 * requests the next one. Native ads land in one shared list that nativeAd hands out as is. A
 * failed interstitial load retries itself, while a native load is guarded by a timer that marks
 * native ads not ready if no answer arrives within 3.5 seconds.
 */
package com.melteVan.models;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

public class CMSAppLovinProvider extends CMSProvider {

    /**
     * Batch size for native loads. It is replaced by option 207 when that parses as a number, and
     * a parse failure resets it to 10. The value is kept between loads, so an empty or "0" option
     * reuses whatever the last load set.
     */
    private int numberOfNativeAdToLoad = 10;

    /**
     * Returned directly by nativeAd, so callers holding it see it cleared at the start of each
     * native load and refilled when the batch arrives.
     */
    private ArrayList<CMSAd> mNativeAds = new ArrayList<CMSAd>();
    private AppLovinAd currentAd;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    private Timer nativeLoad;
    // consecutive interstitial load failures, kept across retries
    private int numberOfFailed = 0;

    public CMSAppLovinProvider(Context context) {
        super(context);
    }


    @Override
    public void load(final Context context, int forAdType) {
        super.load(context, forAdType);

        if (forAdType == 2) {
            // The context must be an Activity here or the cast throws; the dialog reports closing
            // back to the base class through fullScreenADclosedForActionID.
            interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), (Activity) context);
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {

                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    fullScreenADclosedForActionID();
                }
            });

            //loadInterstitial
            loadInterstitial(context);
            // Marked loaded as soon as the request starts; whether an ad is actually available is
            // tracked separately by setIsReadyForAdType in the listeners.
            setLoadedForAdType(forAdType, true);

        } else if (forAdType == 4) {

            //loadNativeAd
            loadNativeAd(context);
            setLoadedForAdType(forAdType, true);
        }
    }

    private void loadInterstitial(final Context context) {


        // A non-Activity context makes no request, so readiness for type 2 stays as it was.
        if (context != null && context instanceof Activity) {
            AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

                @Override
                public void adReceived(final AppLovinAd ad) {
                    if (ad != null) {
                        currentAd = ad;
                        setIsReadyForAdType(2, true);
                        numberOfFailed = 0;
                    }

                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    setIsReadyForAdType(2, false);
                    // These two codes retry at once without touching the counter. Any other code
                    // counts, and retries stop once five have piled up since the last success: the
                    // counter goes from 4 to 5, 5 < 5 is false, and no further request is made.
                    if (errorCode == -102 || errorCode == -103) {
                        loadInterstitial(context);
                    } else {
                        numberOfFailed++;
                        if (numberOfFailed < 5) {
                            loadInterstitial(context);
                        }
                    }
                }
            });
        }
    }

    private void loadNativeAd(final Context context) {
        if (context != null) {


            mNativeAds.clear();
            // An earlier timeout timer is cancelled first so that it cannot mark the new batch not
            // ready.
            if (nativeLoad != null) {
                nativeLoad.cancel();
                nativeLoad = null;

            }
            nativeLoad = new Timer();

            // marks native ads as not ready if loading takes too long
            TimerTask nativeTimerTask = new TimerTask() {
                @Override
                public void run() {
                    setIsReadyForAdType(4, false);
                }
            };


            if (getOptionValue("207").length() != 0 && !getOptionValue("207").equalsIgnoreCase("0")) {
                try {
                    numberOfNativeAdToLoad = Integer.valueOf(getOptionValue("207"));
                } catch (Exception ex) {
                    numberOfNativeAdToLoad = 10;
                }
            }


            final AppLovinSdk sdk = AppLovinSdk.getInstance(context);
            sdk.getNativeAdService().loadNativeAds(numberOfNativeAdToLoad, new AppLovinNativeAdLoadListener() {
                @Override
                public void onNativeAdsLoaded(final List list) {

                    ListIterator it = list.listIterator();
                    // The returned list may hold more ads than requested; only the first
                    // numberOfNativeAdToLoad are kept.
                    while (it.hasNext() && mNativeAds.size() < numberOfNativeAdToLoad) {
                        CMSAdAppLovin cmsAdAppLovin = new CMSAdAppLovin();
                        cmsAdAppLovin.setNativeAd((AppLovinNativeAd) it.next());
                        mNativeAds.add(cmsAdAppLovin);
                    }

                    // Cancelling the timer here stops the timeout from later overwriting the ready
                    // state set below.
                    if (nativeLoad != null) {
                        nativeLoad.cancel();
                        nativeLoad = null;

                    }
                    setIsReadyForAdType(4, true);
                }

                @Override
                public void onNativeAdsFailedToLoad(int errorCode) {
                    if (nativeLoad != null) {
                        nativeLoad.cancel();
                        nativeLoad = null;

                    }
                    setIsReadyForAdType(4, false);
                }
            });

            // Scheduling happens after the request is made. If a callback has already run and
            // cleared nativeLoad, no timeout is set. The task runs on the Timer's own thread.
            if (nativeLoad != null && nativeTimerTask != null) {
                nativeLoad.schedule(nativeTimerTask, 3500);
            }

        }

    }

    @Override
    public void showInterstitial(Context context, String actionID) {
        super.showInterstitial(context, actionID);
        if (interstitialAdDialog != null && currentAd != null) {
            // Cleared before showing, so readiness turns true again only when the follow-up
            // loadInterstitial delivers a new ad.
            setIsReadyForAdType(2, false);
            // A non-empty option 206 is passed as the second argument to showAndRender; otherwise
            // the one-argument form is used.
            if (this.getOptionValue("206").length() > 0) {
                interstitialAdDialog.showAndRender(currentAd, this.getOptionValue("206"));
            } else {
                interstitialAdDialog.showAndRender(currentAd);
            }
            this.fullScreenADdisplayedForActionID();

            loadInterstitial(context);
        }
    }

    @Override
    public ArrayList<CMSAd> nativeAd(Context context, String actionID) {
        return mNativeAds;
    }

}
