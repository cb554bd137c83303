/*
 * Stand-in for the Google Play Billing library, which no registry here serves: only what Store
 * calls (where Store names no Builder type, an object builds itself). It answers as the Play
 * service would, on the main looper, from one store that every client shares: an empty catalogue,
 * and flows that end unpaid, unless a test's own call (addProduct, payNextFlow) says otherwise.
 */
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, ProductDetails> catalogue = new LinkedHashMap<String, ProductDetails>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private static boolean payNextFlow;
    private static int orders;
    private static PrivateKey signingKey;

    /** The three calls below are for tests alone. */
    public static void addProduct(ProductDetails product) {
        catalogue.put(product.getProductId(), product);
    }

    public static void payNextFlow() {
        payNextFlow = true;
    }

    public static void clearStore() {
        catalogue.clear();
        owned.clear();
        payNextFlow = false;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;
    private boolean connected;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    /**
     * Does nothing here, whereas in Play Billing it allows pending purchases; no flow here ever
     * ends pending.
     */
    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    /** Answers later on the main looper; a client closed by then gets no answer. */
    private void answer(Runnable task) {
        mainHandler.post(() -> {
            if (connected) {
                task.run();
            }
        });
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // This stub never calls onBillingServiceDisconnected, unlike Play Billing when the service
        // connection is lost.
        answer(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public void endConnection() {
        connected = false;
    }

    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener messageListener) {
        answer(() -> messageListener.onInAppMessageResponse(new InAppMessageResult()));
        return new BillingResult(OK);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<ProductDetails>();
        for (QueryProductDetailsParams.Product asked : params.products) {
            ProductDetails product = catalogue.get(asked.productId);
            if (product != null && product.getProductType().equals(asked.productType)) {
                found.add(product);
            }
        }
        answer(() -> detailsListener.onProductDetailsResponse(new BillingResult(OK), found));
    }

    /** Starts the flow unless the item is owned; the user's answer comes to the listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String id = params.productDetailsParamsList.get(0).productDetails.getProductId();
        int code = !purchasesOf(ProductType.INAPP, id).isEmpty() ? ITEM_ALREADY_OWNED : payNextFlow ? OK : USER_CANCELED;
        List<Purchase> purchases = code == OK ? Collections.singletonList(buy(id)) : null;
        if (code == OK) {
            payNextFlow = false;
        }
        answer(() -> listener.onPurchasesUpdated(new BillingResult(code), purchases));
        return new BillingResult(code == ITEM_ALREADY_OWNED ? code : OK);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener purchasesListener) {
        List<Purchase> found = purchasesOf(productType, null);
        answer(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(OK), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        int code = owned.remove(params.purchaseToken) != null ? OK : ITEM_NOT_OWNED;
        answer(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        // Answers OK for any token and records nothing, whereas Play Billing marks the purchase
        // acknowledged.
        answer(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(OK)));
    }

    /** Owned purchases of products of this type, and of this product unless it is null. */
    private static List<Purchase> purchasesOf(String productType, String productId) {
        List<Purchase> found = new ArrayList<Purchase>();
        for (Purchase purchase : owned.values()) {
            String id = purchase.getProducts().get(0);
            if (catalogue.get(id).getProductType().equals(productType) && (productId == null || id.equals(productId))) {
                found.add(purchase);
            }
        }
        return found;
    }

    /** Records a paid purchase, signed with this store's own key. */
    private static Purchase buy(String productId) {
        try {
            String json = new JSONObject().put("orderId", "GPA." + (++orders)).put("productIds", new JSONArray().put(productId))
                    .put("purchaseToken", UUID.randomUUID().toString()).toString();
            if (signingKey == null) {
                signingKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
            }
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(signingKey);
            signer.update(json.getBytes());
            Purchase purchase = new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()));
            owned.put(purchase.getPurchaseToken(), purchase);
            return purchase;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
