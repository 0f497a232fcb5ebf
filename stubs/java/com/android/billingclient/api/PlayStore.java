/*
 * Part of the Google Play Billing 3.x stand-in (com.android.billingclient.api): the Play Store as
 * this device's account sees it. Its catalogue holds the app's one product, the in-app item
 * "ad_free"; the account owns nothing. Main code never touches ownedPurchases: only a test (in this
 * package) may add a purchase to it, to play a paid user.
 */
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class PlayStore {

    /** The store's product list for this app, as the store sends each product. */
    static final List<SkuDetails> CATALOGUE = Collections.singletonList(product(
            "{\"productId\":\"ad_free\",\"type\":\"inapp\",\"price\":\"$1.99\","
                    + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\","
                    + "\"title\":\"Remove ads\"}"));

    /** Test-only seam: the account's purchases. Empty, so the app stays unpaid. */
    static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

    private PlayStore() {
    }

    static SkuDetails find(String sku) {
        for (SkuDetails product : CATALOGUE) {
            if (product.getSku().equals(sku)) {
                return product;
            }
        }
        return null;
    }

    private static SkuDetails product(String json) {
        try {
            return new SkuDetails(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
