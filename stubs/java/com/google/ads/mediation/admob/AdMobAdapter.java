/*
 * Stand-in for the AdMob mediation adapter of Google Mobile Ads (not served by the registry). Apps
 * only name its class, as the key of an AdRequest's network extras (e.g. "npa" = "1").
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
