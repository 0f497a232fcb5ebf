/*
 * Stand-in for ConsentInformation of Google's Consent SDK (com.google.ads.consent, not served by the
 * registry). The real SDK asks Google's consent server where the request comes from; this device
 * has no such service, so every update ends in onFailedToUpdateConsentInfo (with why, from the
 * request), on the main thread, and the location stays "in the EEA or unknown". The consent status
 * the app sets is kept in the SDK's own preferences file, as the real SDK keeps it.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String PREFERENCES_FILE = "mobileads_consent";
    private static final String KEY_CONSENT_STATUS = "consent_status";
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    /** All state is in the preferences file, so each call may hand out a fresh object. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        String error;
        if (publisherIds == null || publisherIds.length == 0) {
            error = "No publisher IDs to request consent information for.";
        } else {
            error = "Could not reach the consent server for " + String.join(", ", publisherIds) + ".";
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToUpdateConsentInfo(error));
    }

    /** No update has ever succeeded, so the location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences().edit().putString(KEY_CONSENT_STATUS, consentStatus.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences().getString(KEY_CONSENT_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }
}
