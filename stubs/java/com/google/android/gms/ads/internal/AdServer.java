/*
 * Part of the Google Mobile Ads stand-in (not served by the registry): the ad server as a device
 * without Google Play services gets it. Every load fails, after the request has been checked:
 * a missing or malformed ad unit ID is an invalid request, anything else gets no fill. The answer
 * comes on the main thread, later, as the real SDK's does.
 */
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class AdServer {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");

    private AdServer() {
    }

    /** Posts the outcome of loading an ad for adUnitId to onFailure on the main looper. */
    public static void load(String adUnitId, AdRequest request, Consumer<LoadAdError> onFailure) {
        LoadAdError error;
        if (request == null) {
            error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing ad request.", DOMAIN);
        } else if (adUnitId == null || adUnitId.isEmpty()) {
            error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing ad unit ID.", DOMAIN);
        } else if (!AD_UNIT_ID.matcher(adUnitId).matches()) {
            error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID: " + adUnitId, DOMAIN);
        } else {
            error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
        }
        new Handler(Looper.getMainLooper()).post(() -> onFailure.accept(error));
    }
}
