/*
 * Stand-in for ConsentStatus of Google's Consent SDK (com.google.ads.consent, not served by the
 * registry).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
