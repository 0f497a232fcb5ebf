/*
 * Runs the settings screen. onCreate builds it once, and onResume re-applies the ad and purchase
 * state whenever it is called. Row clicks arrive from SettingView as view ids on one stream and
 * are turned into router calls, dialogs or a share; that subscription is added to the injected
 * CompositeDisposable. Most branches read AppPref flags, chiefly REMOVE_ADS_KEY, which decides
 * whether ads, consent and the purchase row appear.
 */
package com.jalsavan.videomakerapp.activities.setting.mvp

import app.media.util.ActivityUtils
import app.media.util.DialogHelper
import app.media.util.AppPaths
import app.media.util.MediaUtils

import com.common.module.storage.AppPref
import com.common.module.utils.CommonUtils
import com.jalsavan.videomakerapp.R
import com.module.utils.Utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SettingPresenter(
        private val router: SettingRouter,
        private val view: SettingView,
        private val disposable: CompositeDisposable) {

    /**
     * Ids that are not listed are ignored. Rows that need the network show the internet dialog
     * instead when offline.
     */
    private fun subscribeViewClickEvents(): Disposable = view.clicks.subscribe { id ->
        when (id) {
            R.id.ivBack -> router.activity.onBackPressed()
            R.id.llCheckUpdate -> DialogHelper.showUpdateCheckDialog(router.activity)
            R.id.llLicenses -> router.launchLicenses()
            R.id.llShareApp -> MediaUtils.shareText(router.activity, router.activity.getString(R.string.share_app_message))
            R.id.llPrivacy -> {
                if (MediaUtils.isNetworkAvailable(router.activity)) {
                    // A tap while a consent fetch is running does nothing, so a second load is not
                    // started.
                    if (!router.activity.consentFetchInProgress) {
                        // With no stored consent, its texts are fetched first; the policy opens
                        // once they have loaded (onConsentLoaded).
                        if (AppPaths.consent == null) {
                            router.loadConsentForPrivacyPolicy()
                        } else {
                            router.openPrivacyPolicy()
                        }
                    }
                } else {
                    DialogHelper.showInternetConnectionDialog(router.activity)
                }
            }
            R.id.llConsent -> {
                if (MediaUtils.isNetworkAvailable(router.activity)) {
                    // Consent can only be edited by users who have not removed ads. Stored consent
                    // goes to updateConsent as cancelable; otherwise the full form opens.
                    if (!AppPref.getInstance(router.activity).getValue("REMOVE_ADS_KEY", false)) {
                        if (AppPaths.consent == null) {
                            router.showConsentForm()
                        } else {
                            router.updateConsent(true, AppPaths.consent)
                        }
                    }
                } else {
                    DialogHelper.showInternetConnectionDialog(router.activity)
                }
            }
            R.id.llRateApp -> {
                Utils.showRateAppDialog(router.activity) {
                    CommonUtils.rateApp(router.activity)
                }
            }
            R.id.llInApp -> {
                if (MediaUtils.isNetworkAvailable(router.activity)) {
                    // The purchase is started from the dialog's callback, not directly on the tap.
                    Utils.showDialogBuyAdFree(router.activity) {
                        router.startInAppPurchase()
                    }
                } else {
                    DialogHelper.showInternetConnectionDialog(router.activity)
                }
            }
        }
    }

    private fun setupScreen() {
        ActivityUtils.loadBannerAd(router.activity)
        view.setupToolbar()
        // The purchase row hides when ads are removed or when IS_FROM_PLAY_STORE is false or
        // unset. For example, a fresh install with neither key hides it, because the second
        // default is false. hidePurchaseOption also hides consent.
        if (AppPref.getInstance(router.activity).getValue("REMOVE_ADS_KEY", false) || !AppPref.getInstance(router.activity).getValue("IS_FROM_PLAY_STORE", false)) {
            view.hidePurchaseOption()
        }
        // An unset EEA_USER counts as false and hides the consent row.
        if (!AppPref.getInstance(router.activity).getValue("EEA_USER", false)) {
            view.hideConsent()
        }
        view.loadAds()

        disposable.add(subscribeViewClickEvents())
        // The saved value is loaded before the listener is attached, so the initial isChecked
        // assignment does not write shouldAsk back.
        loadAskPreference()
        setupSwitchListener()
    }


    private fun setupSwitchListener() {
        view.setToggleListener { _, value ->
            AppPref.getInstance(router.activity).setValue("shouldAsk", value)
        }
    }

    private fun loadAskPreference() {
        val ask: Boolean = AppPref.getInstance(router.activity).getValue("shouldAsk", true)
        view.setAskToggle(ask)
    }

    fun onBackPressed() {
        // The interstitial is only for users who have not removed ads; the activity finishes
        // either way.
        if (!AppPref.getInstance(router.activity).getValue("REMOVE_ADS_KEY", false)) {
            ActivityUtils.showInterstitialAd(router.activity)
        }
        router.activity.finish()
    }

    fun onResume() {
        // REMOVE_ADS_KEY is checked again on every resume, so a change made while the screen was
        // away applies without rebuilding it.
        if (AppPref.getInstance(router.activity).getValue("REMOVE_ADS_KEY", false)) {
            view.hideAdsAndConsent()
            view.hidePurchaseOption()
        } else {
            view.loadAds()
            ActivityUtils.loadBannerAd(router.activity)
        }
        // This dialog reappears on every resume until IS_PURCHASE_PENDING is cleared.
        if (AppPref.getInstance(router.activity).getValue("IS_PURCHASE_PENDING", false)) {
            DialogHelper.showBuyAdFreePendingDialog(router.activity)
        }
    }

    fun onCreate() {
        setupScreen()
    }

}
