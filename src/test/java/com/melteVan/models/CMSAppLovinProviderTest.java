/*
 * Tests CMSAppLovinProvider on a plain activity: the loaded and ready flags of the interstitial
 * and the action ids kept across its show and dismiss, the native batch size read from option 207,
 * and the impression and click of a registered native view. Loads finish on the main looper, so
 * every load is followed by idle() before its result is checked.
 */
package com.melteVan.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CMSAppLovinProviderTest {
    Activity activity = Robolectric.setupActivity(Activity.class);
    CMSAppLovinProvider provider = new CMSAppLovinProvider(activity);

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Option 207 is set before load because the batch size is read when loading; the ads are then
     * taken for the action "menu".
     */
    ArrayList<CMSAd> loadNative(String batch) {
        provider.setOptionValue("207", batch);
        provider.load(activity, 4);
        idle();
        return provider.nativeAd(activity, "menu");
    }

    @Test
    public void interstitialShowsAndRecordsItsClose() {
        provider.load(activity, 2);
        idle();
        assertTrue(provider.isLoadedForAdType(2));
        assertTrue(provider.isReadyForAdType(2));

        provider.showInterstitial(activity, "level_end");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the interstitial is on screen type 2 is not ready; dismissing it clears the
        // on-screen id, records level_end as the closed id and, after idling, makes type 2 ready
        // again.
        assertFalse(provider.isReadyForAdType(2));
        assertEquals("level_end", provider.getFullScreenADActionID());

        dialog.dismiss();
        idle();
        assertNull(provider.getFullScreenADActionID());
        assertEquals("level_end", provider.getClosedFullScreenADActionID());
        assertTrue(provider.isReadyForAdType(2));
    }

    @Test
    public void nativeAdsComeInTheConfiguredBatch() {
        ArrayList<CMSAd> ads = loadNative("3");
        assertTrue(provider.isReadyForAdType(4));
        assertEquals(3, ads.size());
        CMSAd ad = ads.get(0);
        assertEquals("Native ad " + ad.getAdID(), ad.getName());
        assertEquals("Install", ad.getCallToAction());
        assertEquals(1, ad.getCreativesForIcon().size());
        assertEquals(1, ad.getCreativesForSplashH().size());

        // Zero and an empty value both give a batch of 3, while the non-numeric "many" gives 10.
        assertEquals(3, loadNative("0").size());
        assertEquals(3, loadNative("").size());
        assertEquals(10, loadNative("many").size());
    }

    @Test
    public void registeredViewSendsTheImpressionAndOpensTheClickTarget() {
        CMSAdAppLovin ad = (CMSAdAppLovin) loadNative("1").get(0);
        View view = new View(activity);
        ad.registerViewForInteraction(activity, view);
        idle();
        // The impression is sent once the looper runs after registration; the click then opens
        // ACTION_VIEW on the ad's click link, which ends in its ad id.
        assertTrue(ad.impresionSubmited);

        view.performClick();
        Intent click = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals("https://example.com/applovin/click/" + ad.getAdID(), click.getDataString());
    }
}
