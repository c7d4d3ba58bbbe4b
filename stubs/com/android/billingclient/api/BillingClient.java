// Local stand-in for Play Billing's BillingClient (com.android.billingclient:billing 7): no Play Store and
// no network. It connects at once, lists every product or SKU that the app asks for (at the listed
// price, setListedPrice), and answers unpaid: no purchases, and a purchase flow ends with
// USER_CANCELED. Only a test's own call (setTestPurchase) puts a purchase in the store and hands it to
// the connected clients' PurchasesUpdatedListener.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String PRODUCT_DETAILS = "fff";
    }

    // The stand-in store: what tests put in it, shared by every client of the process.
    private static final List<Purchase> storePurchases = new CopyOnWriteArrayList<>();
    private static final Set<BillingClient> liveClients = Collections.newSetFromMap(new WeakHashMap<>());
    private static volatile long listedPriceMicros = 4_990_000L;
    private static volatile String listedCurrency = "USD";

    private static final int DISCONNECTED = 0, CONNECTED = 2;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int state = DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    /**
     * Play Billing binds to the Play Store service and reports setup later, but this stub marks
     * the client connected and calls onBillingSetupFinished with OK on the calling thread before
     * returning.
     */
    public void startConnection(BillingClientStateListener listener) {
        state = CONNECTED;
        synchronized (liveClients) {
            liveClients.add(this);
        }
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    /**
     * Play Billing answers FEATURE_NOT_SUPPORTED for features the device's store lacks, but this
     * stub answers OK for any feature name once connected.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) return disconnected();
        return result(BillingResponseCode.OK, "");
    }

    /** Opens no sheet: the flow ends as if the user closed it, with USER_CANCELED on the main thread. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return disconnected();
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED, "The stand-in store takes no payment.");
        new Handler(Looper.getMainLooper()).post(() -> purchasesUpdatedListener.onPurchasesUpdated(canceled, null));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Play Billing asks the store and returns only the products it knows, on the main thread; this
     * stub lists every requested product at the one listed price and answers on the calling thread
     * before returning.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType, formattedPrice(), listedPriceMicros, listedCurrency));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        if (params.skuType.isEmpty()) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty."), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skusList) {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", params.skuType)
                        .put("title", sku)
                        .put("price", formattedPrice())
                        .put("price_amount_micros", listedPriceMicros)
                        .put("price_currency_code", listedCurrency);
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : storePurchases) {
            if (params.productType.equals(typeOf(purchase))) found.add(purchase);
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        if (params.purchaseToken.isEmpty()) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token."));
            return;
        }
        for (int i = 0; i < storePurchases.size(); i++) {
            Purchase purchase = storePurchases.get(i);
            if (params.purchaseToken.equals(purchase.getPurchaseToken())) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                    storePurchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
                return;
            }
        }
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with that token."));
    }

    // ---- test controls (stand-in only) ----

    /**
     * For tests only: puts a bought, unacknowledged purchase of the product in the store and hands it
     * to the PurchasesUpdatedListener of every connected client (on the calling thread).
     */
    public static Purchase setTestPurchase(String productId, String productType) {
        Purchase purchase;
        try {
            long now = System.currentTimeMillis();
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.TEST-" + now)
                    .put("packageName", "test")
                    .put("productId", productId)
                    .put("productIds", new JSONArray().put(productId))
                    .put("type", productType)
                    .put("purchaseTime", now)
                    .put("purchaseState", 0)
                    .put("purchaseToken", "test-token-" + productId + "-" + now)
                    .put("acknowledged", false)
                    .put("autoRenewing", ProductType.SUBS.equals(productType));
            purchase = new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        storePurchases.add(purchase);
        List<BillingClient> clients;
        synchronized (liveClients) {
            clients = new ArrayList<>(liveClients);
        }
        for (BillingClient client : clients) {
            if (client.isReady() && client.purchasesUpdatedListener != null) {
                client.purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            }
        }
        return purchase;
    }

    /** For tests only: empties the stand-in store. */
    public static void clearTestPurchases() {
        storePurchases.clear();
    }

    /** The price at which the stand-in store lists every product (micro-units of the currency). */
    public static void setListedPrice(long priceMicros, String currencyCode) {
        listedPriceMicros = priceMicros;
        listedCurrency = currencyCode;
    }

    private static String formattedPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(listedCurrency));
        return format.format(listedPriceMicros / 1_000_000.0);
    }

    private static String typeOf(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson()).optString("type", ProductType.INAPP);
        } catch (JSONException e) {
            return ProductType.INAPP;
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores the call and build() never checks for it, while Play Billing's build
         * rejects a client that has not enabled pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }
}
