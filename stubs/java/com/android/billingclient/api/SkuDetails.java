/*
 * Stand-in for SkuDetails of Google Play Billing 3.x (com.android.billingclient.api): the
 * registry serves only 4.0+, which lacks the 3.x calls this app makes.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One product of the store, read from its JSON as the store sends it. */
public class SkuDetails {
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    public String getPrice() {
        return parsedJson.optString("price");
    }
}
