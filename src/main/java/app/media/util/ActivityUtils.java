/*
 * Each ad loader hides its container, checks canShowAds, builds its request through buildRequest,
 * and shows the container only once an ad arrives. The interstitial lives in one static field
 * shared by all screens. preloadInterstitialAd fills it, showInterstitialAd spends it, and
 * finishActivity shows it before closing a screen, so it must be preloaded earlier to appear.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.module.storage.AppPref;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalsavan.videomakerapp.R;

/**
 * Ads on the screens (banner, native, interstitial), shown only to store installs with consent and
 * without the ad-free purchase; a container stays hidden until its ad has loaded. Also small
 * screen helpers.
 */
public class ActivityUtils {
    private static final String BANNER_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    private static final String INTERSTITIAL_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Holds at most one loaded interstitial for the whole process; null means none is ready.
     */
    private static InterstitialAd interstitialAd;

    /**
     * All three flags must hold, and a key never written reads as false, so a fresh install sees
     * no ads until the store and consent flags are set.
     */
    private static boolean canShowAds(Context context) {
        AppPref pref = AppPref.getInstance(context);
        return !pref.getValue("REMOVE_ADS_KEY", false) && pref.getValue("IS_FROM_PLAY_STORE", false)
                && pref.getValue("ADS_CONSENT_SET_KEY", false);
    }

    private static AdRequest buildRequest(Context context) {
        // The "npa" extra set to "1" asks AdMob for non-personalized ads; otherwise a plain
        // request is sent.
        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        return new AdRequest.Builder().build();
    }

    public static void loadBannerAd(Activity activity) {
        // Uses the rlAds view of the activity's layout; a layout without it gives null, and the
        // call then does nothing.
        loadBannerAd(activity.findViewById(R.id.rlAds), activity);
    }

    public static void loadBannerAd(RelativeLayout container, Context context) {
        if (container == null) {
            return;
        }
        // Hidden before the gate, so it stays hidden both when ads are off and while the ad is
        // loading.
        container.setVisibility(View.GONE);
        if (!canShowAds(context)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears the container first, so it holds only this AdView.
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(buildRequest(context));
    }

    public static void loadNativeAd(FrameLayout container, boolean large, Context context) {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        if (!canShowAds(context)) {
            return;
        }
        // The native unit id comes from settings rather than a constant.
        String adUnit = AppPref.getInstance(context).getValue("NATIVE_ADS_CODE", "");
        AdLoader adLoader = new AdLoader.Builder(context, adUnit)
                .forNativeAd(nativeAd -> container.setVisibility(View.VISIBLE))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(buildRequest(context));
    }

    public static void preloadInterstitialAd(Activity activity) {
        // An ad already waiting is kept, so repeated calls load nothing more.
        if (interstitialAd != null || !canShowAds(activity)) {
            return;
        }
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT, buildRequest(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the preloaded interstitial once, if one loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        // The gate is checked again here, so a purchase or consent change made after the preload
        // still stops the ad.
        if (interstitialAd != null && canShowAds(activity)) {
            interstitialAd.show(activity);
            // Cleared after showing, so each ad is shown once; another appears only after a new
            // preload.
            interstitialAd = null;
        }
    }

    public static void prepareToFinish(Activity activity) {
        hideKeyboard(activity);
    }

    public static void finishActivity(Activity activity) {
        // A null activity is ignored; otherwise any waiting interstitial is shown, then the screen
        // is finished.
        if (activity == null) {
            return;
        }
        showInterstitialAd(activity);
        activity.finish();
    }

    public static void hideKeyboard(Activity activity) {
        MediaUtils.hideKeyboard(activity);
    }

    public static void applyTransitionAnimation(Activity activity) {
        // Uses the platform fade animations; Android applies this only right after startActivity
        // or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
