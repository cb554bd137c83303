/*
 * Connects to Google Play Billing and relays products and purchases to native code. Setup retries
 * until the client reports OK, and only then marks the store ready and replays any product fetch
 * that was deferred. A fetch sends separate INAPP and SUBS detail queries; each successful reply
 * caches the products in skuMap on the UI thread, reports them through addItem, and then
 * re-queries owned INAPP purchases. Purchases from that query, from a purchase flow or from an
 * already-owned item all go through onPurchasesUpdated to passPurchase. Native code later hands
 * the purchase JSON and signature back to consumePurchase to consume or acknowledge it.
 */
package selrevan.store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class Store implements BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener, ConsumeResponseListener, AcknowledgePurchaseResponseListener, PurchasesResponseListener, Runnable {

    public void onResume() {
    }
    
    public Store(Activity in_spawner) {

        spawner = in_spawner;
        ready = false;
        skuMap = new HashMap<String, ProductDetails>();
        setupBillingClient();
        // Native init runs right after the connection is started, before setup has reported back,
        // so ready is still false here.
        cppInit("GOOGLE");
    }   

    public void setupBillingClient() {

        billing = BillingClient.newBuilder(spawner).enablePendingPurchases().setListener(this).build();
        try {
            billing.startConnection(this);
        } catch (RuntimeException exc) {
            // If startConnection throws, this object is posted as a Runnable; after 100 ms run()
            // ends the connection and builds a new client.
            new Handler(Looper.getMainLooper()).postDelayed(this, 100);
        }
    }

    public void fetchInApps(String in_apps, String subs) {

        Log.e("SDL", "fetchInApps(" + in_apps + ", " + subs + ")");
        // Until setup succeeds, only the latest lists are kept, replacing any earlier call's
        // lists; onBillingSetupFinished replays them. They are never cleared, so each later
        // successful setup fetches them again.
        if(!ready) {
            lastInApps = in_apps;
            lastSubs = subs;
            return;
        }

        if(in_apps == null)
            in_apps = "";
        if(subs == null)
            subs = "";

        // Product ids are newline-separated, for example "a\nb" becomes two INAPP products in a
        // single query.
        List<String> skuList = Arrays.asList(in_apps.split("\n"));
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        List<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
        for(String productId : skuList) {
            products.add(productBuilder.setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }

        paramsBuilder.setProductList(products);
        // Both queries use this object as the listener, so onProductDetailsResponse runs once per
        // product type.
        billing.queryProductDetailsAsync(paramsBuilder.build(), this);

        skuList = Arrays.asList(subs.split("\n"));
        productBuilder = QueryProductDetailsParams.Product.newBuilder();
        paramsBuilder = QueryProductDetailsParams.newBuilder();
        products = new ArrayList<QueryProductDetailsParams.Product>();
        for(String productId : skuList) {
            products.add(productBuilder.setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
        }

        paramsBuilder.setProductList(products);
        billing.queryProductDetailsAsync(paramsBuilder.build(), this);
        Log.e("SDL", "STORE DID QUERY");

    }

    public void doPurchase(String sku) {

        ProductDetails target = skuMap.get(sku);
        if(target == null)
            return;

        BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        List<BillingFlowParams.ProductDetailsParams> allParams = new ArrayList<BillingFlowParams.ProductDetailsParams>();
        productParamsBuilder.setProductDetails(target);
        // Subscriptions need an offer token, and the first listed offer is always the one used.
        if(target.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offers = target.getSubscriptionOfferDetails();
            productParamsBuilder.setOfferToken(offers.get(0).getOfferToken());
        }

        allParams.add(productParamsBuilder.build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(allParams).build();
        BillingResult result = billing.launchBillingFlow(spawner, flowParams);
        // For an item that is already owned, INAPP purchases are queried again, so that purchase
        // reaches native code through passPurchase.
        if(result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            //ALREADY HANDLED; JUST PASS IT ALONG
            billing.queryPurchasesAsync(BillingClient.ProductType.INAPP, this);
        }

    }

    public void handlePurchase(Purchase purchase) {

        String order = purchase.getOrderId();
        String orig = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // Only the first product id of a purchase is passed on, and the order id is sent as the
        // uuid argument.
        String sku = purchase.getProducts().get(0);
        Log.e("SDL", "handlePurchase === " + orig);
        passPurchase(order, sku, orig, signature);
    }

    public void consumePurchase(String signedData, String signature, boolean permanent) {

        try {
            // The purchase is rebuilt from its JSON and signature only to get its token. If the
            // JSON cannot be parsed, nothing is consumed or acknowledged.
            Purchase purchase = new Purchase(signedData, signature);
            // Non-permanent items are consumed so they can be bought again; permanent items are
            // only acknowledged.
            if(!permanent) {
                Log.e("SDL", "WILL CONSUME " + signedData);
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billing.consumeAsync(consumeParams, this);
            } else {
                Log.e("SDL", "WILL ACK " + signedData);
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billing.acknowledgePurchase(params, this);
            }

        } catch(JSONException exc) {
        }
    }

    /**
     * Used by the delayed retries: a retry does the same teardown and rebuild as a lost
     * connection.
     */
    @Override public void run() {
        onBillingServiceDisconnected();
    }

    @Override public void onBillingSetupFinished(BillingResult result) {

        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            InAppMessageParams messageParams = InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL).build();
            // Shows Play's transactional in-app messages; the result is ignored.
            billing.showInAppMessages(spawner, messageParams, new InAppMessageResponseListener(){@Override public void onInAppMessageResponse(InAppMessageResult result){}});
            ready = true;
            setReady();
            // Replays the fetch deferred while setup was pending.
            if(lastInApps != null || lastSubs != null) {
                fetchInApps(lastInApps, lastSubs);
            }
        } else {
            // Any non-OK setup result schedules another full rebuild after 100 ms, with no limit
            // on attempts.
            new Handler(Looper.getMainLooper()).postDelayed(this, 100);
        }
    }

    @Override public void onBillingServiceDisconnected() {

        // ready is cleared first so fetches made during the rebuild are deferred instead of using
        // the old client.
        ready = false;
        billing.endConnection();
        setupBillingClient();
    }

    @Override public void onProductDetailsResponse(BillingResult result, List<ProductDetails> inSkuDetailsList) {

        Log.e("SDL", "STORE DETAILS " + result.getDebugMessage());
        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if(inSkuDetailsList != null) {
                for(ProductDetails sku : inSkuDetailsList) {
                    String formatted = "";
                    long price = 0;
                    boolean isSub = false;
                    boolean isFree = false;
                    if(sku.getProductType().equals(BillingClient.ProductType.INAPP)) {
                        formatted = sku.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        // Micros divided by 10000 give hundredths of the currency unit, for
                        // example 1990000 micros becomes 199.
                        price = sku.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 10000;
                    } else if(sku.getProductType().equals(BillingClient.ProductType.SUBS)) {
                        List<ProductDetails.SubscriptionOfferDetails> offers = sku.getSubscriptionOfferDetails();
                        isSub = true;
                        // Each offer overwrites formatted and price, so the last offer's first
                        // pricing phase is what gets reported. isFree becomes true if the first
                        // phase of any offer costs zero.
                        for(ProductDetails.SubscriptionOfferDetails offer : offers) {
                            Log.e("SDL", "SUB offer " + offer.getBasePlanId() + " " + offer.getOfferId());
                            ProductDetails.PricingPhase pricePhase = offer.getPricingPhases().getPricingPhaseList().get(0);
                            formatted = pricePhase.getFormattedPrice();
                            price = pricePhase.getPriceAmountMicros() / 10000;
                            if(price == 0)
                                isFree = true;
                        }
                    }

                    final long Fprice = price;
                    final String Fformatted = formatted;
                    final boolean FisSub = isSub;
                    final boolean FisFree = isFree;
                    // Values are copied into final locals so the Runnable can capture them. skuMap
                    // is filled on the UI thread, so doPurchase finds a product only after this
                    // Runnable has run.
                    spawner.runOnUiThread(new Runnable() {@Override public void run() {
                        Log.e("SDL", "STORE ITEM ADD " + sku.getProductId());            
                        skuMap.put(sku.getProductId(), sku);
                        // The title is cut at its first " (", so "Gold Pack (Game)" is reported as
                        // "Gold Pack".
                        addItem(sku.getProductId(), sku.getTitle().split(" [(]")[0], Fformatted, Fprice, FisSub, FisFree);
                    }});
                }

                // Runs after every successful details reply, so one fetch queries INAPP purchases
                // twice; subscription purchases are not queried here.
                billing.queryPurchasesAsync(BillingClient.ProductType.INAPP, this);
            }
        }
    }

    @Override public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if(purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } 
        }
    }

    @Override public void onConsumeResponse(BillingResult result, String token) {

        int count = 0;
        if(consumeRetries.containsKey(token))
            count = consumeRetries.get(token).intValue();

        // A failed consume is retried with the same token at most 10 times. For example, the first
        // failure stores 1 and retries; once the count reaches 10, the next failure stops. On
        // success or after the last retry, the token's entry is removed.
        if(result.getResponseCode() != BillingClient.BillingResponseCode.OK && count < 10) {
            consumeRetries.put(token, count + 1);
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
            billing.consumeAsync(consumeParams, this);
        } else {
            if(consumeRetries.containsKey(token))
                    consumeRetries.remove(token);
        }
    }

    @Override public void onAcknowledgePurchaseResponse(BillingResult result) {
        Log.e("SDL", "ACK " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    /**
     * Owned purchases from a query take the same route as new purchases, including the OK check.
     */
    @Override public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        onPurchasesUpdated(result, purchases);
    }

    BillingClient billing = null;
    /**
     * True only between a successful setup and the next disconnect or retry.
     */
    boolean ready;
    Activity spawner;
    /**
     * Maps product id to the details from the last successful query; doPurchase ignores ids that
     * are not in it.
     */
    HashMap<String, ProductDetails> skuMap;
    String lastInApps = null;
    String lastSubs = null;
    /**
     * Counts consume retries per purchase token.
     */
    HashMap<String, Integer> consumeRetries = new HashMap<String, Integer>();
    public native void cppInit(String name);
    /**
     * priceValueMicros receives the hundredths value computed in onProductDetailsResponse, not raw
     * micros.
     */
    public native void addItem(String sku, String desc, String formattedPrice, long priceValueMicros, boolean isSub, boolean isFree);
    public native void passPurchase(String uuid, String sku, String info, String signature);
    public native void setReady();
}
