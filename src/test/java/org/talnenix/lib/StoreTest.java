package org.talnenix.lib;

import static com.android.billingclient.api.BillingClient.ProductType.INAPP;
import static com.android.billingclient.api.BillingClient.ProductType.SUBS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import selrevan.store.Store;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private Store store;

    @Before
    public void start() {
        BillingClient.clearStore();
        BillingClient.addProduct(new ProductDetails("gems", INAPP, "Gems (Game)", new PricingPhase("$1.99", 1990000), null));
        BillingClient.addProduct(new ProductDetails("vip", SUBS, "VIP (Game)", null, Arrays.asList(
                new SubscriptionOfferDetails("month", "trial", "t1", Arrays.asList(new PricingPhase("Free", 0))),
                new SubscriptionOfferDetails("month", null, "t2", Arrays.asList(new PricingPhase("$4.99", 4990000))))));
        store = Robolectric.buildActivity(MainActivity.class).setup().get().store;
        store.fetchInApps("gems\nnone", "vip");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buys gems, paid: the engine's passPurchase arguments, order, sku, JSON and signature. */
    private String[] buyGems() {
        BillingClient.payNextFlow();
        store.doPurchase("gems");
        idle();
        String line = EngineLog.lines("passPurchase(").get(0);
        // A line such as passPurchase(GPA.1, gems, {...}, sig) loses its prefix and closing
        // parenthesis and is split on comma plus space; the compact JSON and the Base64 signature
        // hold no such pair, so four parts remain.
        return line.substring("passPurchase(".length(), line.length() - 1).split(", ");
    }

    @Test
    public void connectionTellsTheEngineItIsReady() {
        assertEquals(1, EngineLog.lines("setReady()").size());
    }

    /**
     * Prices in micros are expected as cents, 1990000 to 199 and 4990000 to 499, and each title
     * without its bracketed suffix; none yields no line.
     */
    @Test
    public void fetchAddsEachHeldProductWithTitleAndPriceRules() {
        // The last offer's price wins; a free first phase in any offer makes the subscription free.
        assertEquals(Arrays.asList("addItem(gems, Gems, $1.99, 199, false, false)", "addItem(vip, VIP, $4.99, 499, true, true)"),
                EngineLog.lines("addItem("));
    }

    @Test
    public void fetchBeforeReadyIsReplayedWithTheOwnedPurchases() {
        String passed = "passPurchase(" + String.join(", ", buyGems()) + ")";
        store.onBillingServiceDisconnected();
        store.fetchInApps("gems", "");
        // Cleared before idle, so only what the new connection's answers cause is counted.
        ShadowLog.clear();
        idle();
        // Both the in-app and the subscription answers re-query the owned purchases.
        assertEquals(Arrays.asList("setReady()", "addItem(gems, Gems, $1.99, 199, false, false)", passed, passed),
                EngineLog.lines(""));
    }

    @Test
    public void purchaseReachesTheEngineOnlyWhenPaid() {
        store.doPurchase("gems");
        store.doPurchase("unknown");
        idle();
        assertTrue(EngineLog.lines("passPurchase(").isEmpty());
        String[] gems = buyGems();
        store.doPurchase("gems");
        idle();
        assertEquals(2, EngineLog.lines("passPurchase(" + String.join(", ", gems)).size());
    }

    @Test
    public void consumableIsConsumedAndPermanentOnlyAcknowledged() {
        String[] gems = buyGems();
        // With true the purchase is expected to stay owned, so the next flow passes it again and
        // the count reaches 2.
        store.consumePurchase(gems[2], gems[3], true);
        idle();
        store.doPurchase("gems");
        idle();
        assertEquals(2, EngineLog.lines("passPurchase(").size());

        // With false it is consumed; the next flow finds it neither owned nor paid, so the count
        // stays 2.
        store.consumePurchase(gems[2], gems[3], false);
        idle();
        store.doPurchase("gems");
        idle();
        assertEquals(2, EngineLog.lines("passPurchase(").size());
    }

    @Test
    public void failedConsumeIsRetriedTenTimesAndBadJsonIgnored() {
        store.consumePurchase("not json", "", false);
        store.consumePurchase("{\"purchaseToken\":\"unknown\"}", "", false);
        int answers = 0;
        while (!shadowOf(Looper.getMainLooper()).isIdle() && answers < 100) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            answers++;
        }
        // One first answer plus ten retries, each a single posted task, makes 11; the cap of 100
        // stops the loop if retries never end.
        assertEquals(11, answers);
    }
}
