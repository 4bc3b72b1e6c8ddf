package com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.StandInStore;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, for the tests and the example: the installed Play Store and Android's main
 * thread.
 */
public class Host {

    /** Registers the stand-in store as the installed Play Store, listing the products of iApp.xml. */
    public static StandInStore installStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInStore store = new StandInStore(app);
        // The sku, price, title and description must match iApp.xml. Tests rely on the order
        // small, big, remove ads and on these prices.
        store.list("fsgm.coins.small", "$0.99", "Small coin pack", "500 coins");
        store.list("fsgm.coins.big", "$4.99", "Big coin pack", "3000 coins");
        store.list("fsgm.remove.ads", "$2.99", "Remove ads", "Play without ads");
        // Billing binds to this action in com.android.vending. Without both the resolve info and
        // the bind answer, billing is unavailable (load false 3).
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.vending";
        service.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name), store);
        return store;
    }

    /** Runs Android's main thread until the condition holds; fails after 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // This loop uses wall-clock time and sleeps 10 ms between rounds. That lets work on other
        // threads, such as network fetches, finish while the main looper is idled.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
