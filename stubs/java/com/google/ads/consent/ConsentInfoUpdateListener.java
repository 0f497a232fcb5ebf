/*
 * Stand-in for ConsentInfoUpdateListener of Google's Consent SDK (com.google.ads.consent).
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
