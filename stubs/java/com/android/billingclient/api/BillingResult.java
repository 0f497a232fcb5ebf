/*
 * Stand-in for BillingResult of Google Play Billing 3.x (com.android.billingclient.api): the
 * registry serves only 4.0+, which lacks the 3.x calls this app makes.
 */
package com.android.billingclient.api;

/** The outcome of one billing call: a BillingClient.BillingResponseCode and a debug message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + ", debugMessage='" + debugMessage + "'}";
    }
}
