/*
 * Runs once through each feature while playing the host's part by hand: it fires a scheduled
 * alarm, answers the store's purchase screen, downloads the ad list, and shows and clicks AppLovin
 * ads, printing what comes back instead of asserting. PublisherServer must be up and the store
 * installed before the activity and the billing helper are used, since both fetch from them. After
 * each asynchronous call the main looper is idled, because Robolectric runs posted work only then.
 * Billing callbacks are collected in inApp and printed as one block once the helper is destroyed.
 */
package com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.android.vending.billing.StandInStore;
import com.evbedex.IApp;
import com.evbedex.InAppHelper;
import com.melteVan.models.CMSAd;
import com.melteVan.models.CMSAppLovinProvider;
import com.melteVan.parsers.CMSAdsParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PublisherServer;

/**
 * The start: does the host's part (Android, the game's scripts, the store's user) once for every
 * job, and prints what each gave back. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Billing listener lines in the order the callbacks arrive.
     */
    final List<String> inApp = new ArrayList<>();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives one entry per ad as id, quoted name and call to action in brackets, e.g. [101
     * "Princess Hair Salon" (Play now)] for the served cross-promotion ad.
     */
    static String names(List<? extends CMSAd> ads) {
        List<String> names = new ArrayList<>();
        for (CMSAd ad : ads) {
            names.add(ad.getAdID() + " \"" + ad.getName() + "\" (" + ad.getCallToAction() + ")");
        }
        return names.toString();
    }

    void print(String line) {
        System.out.println(line);
    }

    @Test
    public void run() throws Exception {
        // Started first because the helper's init and the parser's getAds both fetch their files
        // from this server.
        PublisherServer.start(PublisherServer.FILES);
        Host.installStore();
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        print("game started, showing " + activity.mUnityPlayer.getClass().getName() + ": "
                + activity.mUnityPlayer.isShown());

        // With auto-schedule on, Robolectric fires an alarm once the looper's clock reaches its
        // time, so idling for one minute delivers the broadcast set 60000 ms ahead; without it the
        // PendingIntent would never be sent.
        ShadowAlarmManager.setAutoSchedule(true);
        Intent alarm = new Intent(activity, AlarmReceiver.class).putExtra("alarm_message", "Your salon is open!");
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 60000, PendingIntent.getBroadcast(activity, 0, alarm,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        print("alarm due: notification 1 \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\": "
                + n.extras.getCharSequence(Notification.EXTRA_TEXT) + ", opens "
                + shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
        // The same receiver with no extras takes its error path and shows a toast rather than
        // posting a notification.
        activity.sendBroadcast(new Intent(activity, AlarmReceiver.class));
        idle();
        print("alarm without extras: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");

        InAppHelper helper = InAppHelper.getInstance(activity);
        helper.setListener(new InAppHelper.InAppHelperInterface() {
            public void onInAppLoad(boolean inAppLoad, int response) {
                inApp.add("onInAppLoad(" + inAppLoad + ", " + response + ")");
            }

            public void onPurchaseInApp(String sku, int response) {
                inApp.add("onPurchaseInApp(" + sku + ", " + response + ")");
            }

            public void onQueryInventory(ArrayList<IApp> iAs, int response) {
                StringBuilder items = new StringBuilder();
                for (IApp i : iAs) {
                    items.append(" ").append(i.getSku()).append(" ").append(i.getPrice()).append(" \"")
                            .append(i.getTitle()).append("\" owned=").append(i.isOwned());
                }
                inApp.add("onQueryInventory(" + response + "):" + items);
            }
        });
        helper.init();
        // init answers with two callbacks, the load and then the inventory; Host.await idles the
        // looper until both are in, failing after ten seconds.
        Host.await(() -> inApp.size() == 2);
        helper.buyInApp("fsgm.coins.big");
        // buyInApp starts the store's purchase screen for a result; its intent is taken from the
        // shadow so it can be answered by hand.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        inApp.add("store's purchase screen for " + screen.getStringExtra("sku") + " answers a cancel");
        // The activity gets the store's cancel answer and passes it on to the helper, which
        // reports it through onPurchaseInApp before destroy.
        shadowOf(activity).receiveResult(screen, StandInStore.PURCHASE_SCREEN_RESULT, StandInStore.purchaseScreenAnswer());
        // destroy ends this helper; a later getInstance gives a new one, as InAppHelperTest
        // checks.
        helper.destroy();
        for (String line : inApp) {
            print(line);
        }

        // getAds blocks until the download and parse end, so the three lists are complete when it
        // returns.
        CMSAdsParser parser = new CMSAdsParser(activity);
        parser.getAds();
        print("cross-promotion " + names(parser.getCrossPromotionAds()));
        print("in-house " + names(parser.getInHouseAds()));
        print("paid " + names(parser.getPaidAds()));

        CMSAppLovinProvider provider = new CMSAppLovinProvider(activity);
        // Options are set before load, which reads them; 207 is the native batch size, as
        // CMSAppLovinProviderTest shows, so the native load gives three ads.
        provider.setOptionValue("206", "level_end_placement");
        provider.setOptionValue("207", "3");
        // Ad type 2 is the interstitial and 4 the native ad, as the printed line names them.
        provider.load(activity, 2);
        provider.load(activity, 4);
        idle();
        print("AppLovin ready: interstitial " + provider.isReadyForAdType(2) + ", native " + provider.isReadyForAdType(4));
        // Showing takes type 2 out of the ready state until the dialog is dismissed; the dismiss
        // then records level_end as the closed action id and makes it ready again.
        provider.showInterstitial(activity, "level_end");
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("interstitial on screen: " + dialog.isShowing() + ", for " + provider.getFullScreenADActionID());
        dialog.dismiss();
        idle();
        print("interstitial dismissed: closed " + provider.getClosedFullScreenADActionID() + ", ready again "
                + provider.isReadyForAdType(2));
        ArrayList<CMSAd> ads = provider.nativeAd(activity, "menu");
        print("AppLovin native " + names(ads));
        View view = new View(activity);
        // Registering the view sends the impression once the looper idles; the click then starts
        // an ACTION_VIEW activity for the ad's click link.
        ads.get(0).registerViewForInteraction(activity, view);
        idle();
        view.performClick();
        Intent click = shadowOf(activity).getNextStartedActivity();
        print("native ad clicked: started " + click.getAction() + " " + click.getDataString());
        PublisherServer.stop();
    }
}
