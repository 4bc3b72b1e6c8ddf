/*
 * Tests InAppHelper against StandInStore and PublisherServer, recording every listener callback as
 * a short string in calls so a test can wait for a count and then compare the whole sequence.
 * setUp starts the server with its standard files and builds the activity; tearDown destroys the
 * helper so the next test's getInstance starts afresh. Tests that need billing call
 * Host.installStore before init, since without it no billing service resolves. The codes checked
 * are 0 for success, 3 for no billing, -1 for an unreachable server, -2, -3 and -7 for
 * configuration refusals, -1003 for a bad signature and -1005 for a cancel.
 */
package com.evbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game.Host;
import com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game.UnityPlayerActivity;
import com.android.vending.billing.StandInStore;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class InAppHelperTest {
    UnityPlayerActivity activity;
    List<String> calls = new ArrayList<>();
    ArrayList<IApp> inventory;

    /**
     * inventory keeps the latest list so its items can be checked after the inventory callback.
     */
    InAppHelper.InAppHelperInterface listener = new InAppHelper.InAppHelperInterface() {
        public void onInAppLoad(boolean inAppLoad, int response) {
            calls.add("load " + inAppLoad + " " + response);
        }

        public void onPurchaseInApp(String sku, int response) {
            calls.add("purchase " + sku + " " + response);
        }

        public void onQueryInventory(ArrayList<IApp> iAs, int response) {
            inventory = iAs;
            calls.add("inventory " + response);
        }
    };

    @Before
    public void setUp() throws Exception {
        PublisherServer.start(PublisherServer.FILES);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // After destroy, getInstance gives a new helper, as the last test checks.
        InAppHelper.getInstance(activity).destroy();
        PublisherServer.stop();
    }

    InAppHelper init() {
        InAppHelper helper = InAppHelper.getInstance(activity);
        helper.setListener(listener);
        helper.init();
        return helper;
    }

    /**
     * The helper answers asynchronously, so this idles the main looper until at least count
     * callbacks are in, failing after ten seconds.
     */
    void awaitCalls(int count) throws InterruptedException {
        Host.await(() -> calls.size() >= count);
    }

    @Test
    public void initLoadsTheShopAndItsInventory() throws Exception {
        Host.installStore();
        init();
        awaitCalls(2);
        // init gives exactly two callbacks in this order: a successful load with 0, then the
        // inventory with 0.
        assertEquals(List.of("load true 0", "inventory 0"), calls);
        // The three products come back in the order they are listed; both coin packs are
        // consumable and remove.ads is not.
        assertEquals(3, inventory.size());
        assertEquals("fsgm.coins.small", inventory.get(0).getSku());
        assertTrue(inventory.get(1).isConsumable());
        assertFalse(inventory.get(2).isConsumable());
        assertEquals("$2.99", inventory.get(2).getPrice());
    }

    @Test
    public void restorePurchaseGivesStoreDetailsAndOwnership() throws Exception {
        Host.installStore();
        InAppHelper helper = init();
        awaitCalls(2);
        // restorePurchase queries the store again and reports through onQueryInventory, so the
        // third call is another inventory; price, title and description come from the store's
        // details, and ownership from getPurchases, which lists nothing here.
        helper.restorePurchase();
        awaitCalls(3);
        assertEquals("inventory 0", calls.get(2));
        IApp big = inventory.get(1);
        assertEquals("$4.99", big.getPrice());
        assertEquals("Big coin pack", big.getTitle());
        assertEquals("3000 coins", big.getDescription());
        assertFalse(big.isOwned());
    }

    @Test
    public void buyStartsTheStorePurchaseAndItsCancelComesBackThroughTheActivity() throws Exception {
        Host.installStore();
        InAppHelper helper = init();
        awaitCalls(2);
        helper.buyInApp("fsgm.coins.big");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase result comes back through the activity under this request code.
        assertEquals(11111, started.requestCode);
        Intent screen = started.intent;
        assertEquals("fsgm.coins.big", screen.getStringExtra("sku"));
        assertEquals(activity.getPackageName() + ".fsgm.iap", screen.getStringExtra("developerPayload"));

        shadowOf(activity).receiveResult(screen, StandInStore.PURCHASE_SCREEN_RESULT, StandInStore.purchaseScreenAnswer());
        // A cancel is reported with a null sku and -1005.
        assertEquals("purchase null -1005", calls.get(2));
    }

    @Test
    public void purchaseWithABadSignatureIsNotOwnedAndIsConsumed() throws Exception {
        // The store holds an owned purchase whose signature does not verify; the helper reports
        // the product as not owned, while the store still holds token-1 until it is consumed.
        StandInStore store = Host.installStore();
        String data = "{\"orderId\":\"GPA.1\",\"packageName\":\"" + activity.getPackageName()
                + "\",\"productId\":\"fsgm.coins.small\",\"purchaseToken\":\"token-1\"}";
        store.setOwned(data, "c2lnbmF0dXJl");
        InAppHelper helper = init();
        awaitCalls(2);
        assertFalse(inventory.get(0).isOwned());
        assertTrue(store.owns("token-1"));

        // A purchase result carrying the same bad signature is refused with -1003, after which the
        // helper consumes token-1 at the store, as the await checks.
        helper.buyInApp("fsgm.coins.small");
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        assertEquals("purchase fsgm.coins.small -1003", calls.get(2));
        Host.await(() -> !store.owns("token-1"));
    }

    @Test
    public void withoutAStoreBillingIsUnavailable() throws Exception {
        // Without installStore no billing service binds, so init reports load false with code 3
        // and no inventory follows.
        init();
        awaitCalls(1);
        assertEquals(List.of("load false 3"), calls);
    }

    @Test
    public void serverDownIsRetriedAfterFourSeconds() throws Exception {
        // With the server stopped, init fails with -1; the helper tries again after four seconds
        // of main-looper time, so restarting the server and advancing the clock by four seconds
        // gives a successful second load.
        PublisherServer.stop();
        Host.installStore();
        init();
        awaitCalls(1);
        assertEquals("load false -1", calls.get(0));

        PublisherServer.start(PublisherServer.FILES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitCalls(2);
        assertEquals("load true 0", calls.get(1));
    }

    @Test
    public void configurationRefusalsGiveTheirCodes() throws Exception {
        // Three cases give one refusal each: the incomplete files written here give -2, a SIM
        // country of jp with the standard files gives -3, and an installed package named
        // com.forpda.lp gives -7.
        File folder = Files.createTempDirectory("server").toFile();
        for (String name : List.of("iApConfig.xml", "iApPackages.xml")) {
            Files.writeString(new File(folder, name).toPath(), "<iApConfig><country>US");
        }
        PublisherServer.start(folder.getPath());
        init();
        awaitCalls(1);

        PublisherServer.start(PublisherServer.FILES);
        // Each case destroys the helper first so the next init runs a new instance that fetches
        // again.
        InAppHelper.getInstance(activity).destroy();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("jp");
        init();
        awaitCalls(2);

        InAppHelper.getInstance(activity).destroy();
        PackageInfo faker = new PackageInfo();
        faker.packageName = "com.forpda.lp";
        shadowOf(activity.getPackageManager()).installPackage(faker);
        init();
        awaitCalls(3);
        assertEquals(List.of("load false -2", "load false -3", "load false -7"), calls);
    }

    @Test
    public void configurationIsKeptForRefreshTimeAndDestroyEndsTheHelper() throws Exception {
        Host.installStore();
        InAppHelper first = init();
        awaitCalls(2);
        first.destroy();
        PublisherServer.stop();

        InAppHelper second = init();
        assertNotSame(first, second);
        awaitCalls(4);
        assertEquals("load true 0", calls.get(2));

        second.destroy();
        InAppHelper third = InAppHelper.getInstance(activity);
        third.setListener(listener);
        third.setRefreshT(0);
        third.init();
        awaitCalls(5);
        assertEquals("load false -1", calls.get(4));
    }
}
