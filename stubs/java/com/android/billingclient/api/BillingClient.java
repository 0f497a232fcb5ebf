/*
 * Stand-in for BillingClient of Google Play Billing 3.x (com.android.billingclient.api): the
 * registry serves only 4.0+, which lacks the 3.x calls this app makes (SkuDetails,
 * queryPurchases(String), Purchase.getSku()). It talks to the stand-in PlayStore: it connects, lists
 * the products asked for that the store has, reports the account's purchases (none), acknowledges
 * owned ones, and a purchase flow it launches is never completed, so no purchase ever arrives.
 * Answers to asynchronous calls come on the main thread, as with the real client.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection state only moves from DISCONNECTED through CONNECTING to CONNECTED, one main-loop
 * turn after startConnection, and setup always succeeds. Unlike the real client, this stub has no
 * endConnection and never calls onBillingServiceDisconnected, so once connected every later call
 * finds it ready. Products and purchases are read from the static PlayStore, so all client
 * instances share them.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private enum State { DISCONNECTED, CONNECTING, CONNECTED }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile State state = State.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == State.CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (state == State.CONNECTED) {
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            return;
        }
        if (state == State.CONNECTING) {
            listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client is already in the process of connecting to billing service."));
            return;
        }
        state = State.CONNECTING;
        mainHandler.post(() -> {
            state = State.CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    /** The store's products among those asked for, of the type asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        if (params.getSkuType() == null || params.getSkusList() == null) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR,
                    "SKU type and SKU list must be set."), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails product = PlayStore.find(sku);
            if (product != null && product.getType().equals(params.getSkuType())) {
                found.add(product);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * Shows the purchase flow for a store product the account does not own yet. The user never
     * completes it, so onPurchasesUpdated is not called for it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        SkuDetails skuDetails = params.getSkuDetails();
        if (skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SkuDetails must be set.");
        }
        if (PlayStore.find(skuDetails.getSku()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "The item is not for sale.");
        }
        if (findOwned(skuDetails.getSku()) != null) {
            BillingResult owned = result(BillingResponseCode.ITEM_ALREADY_OWNED, "The item is already owned.");
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(owned, null));
            return owned;
        }
        // The activity is never used and nothing appears on screen, whereas the real client opens
        // Google Play's purchase screen over it.
        return result(BillingResponseCode.OK, "");
    }

    /** The account's purchases of products of skuType; a null list when the query fails. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        if (skuType == null || skuType.isEmpty()) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Please provide a valid SKU type."), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : PlayStore.ownedPurchases) {
            SkuDetails product = PlayStore.find(purchase.getSku());
            if (product != null && product.getType().equals(skuType)) {
                purchases.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult outcome;
        String token = params.getPurchaseToken();
        if (!isReady()) {
            outcome = disconnected();
        } else if (token == null || token.isEmpty()) {
            outcome = result(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.");
        } else {
            outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.");
            for (Purchase purchase : PlayStore.ownedPurchases) {
                if (token.equals(purchase.getPurchaseToken())) {
                    PlayStore.ownedPurchases.set(PlayStore.ownedPurchases.indexOf(purchase), purchase.acknowledged());
                    outcome = result(BillingResponseCode.OK, "");
                    break;
                }
            }
        }
        BillingResult answer = outcome;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private static Purchase findOwned(String sku) {
        for (Purchase purchase : PlayStore.ownedPurchases) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        /**
         * The context is ignored here, while the real builder keeps it to bind to Google Play's
         * billing service.
         */
        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        /** As with the real client, a purchases listener and pending purchases are required. */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }
}
