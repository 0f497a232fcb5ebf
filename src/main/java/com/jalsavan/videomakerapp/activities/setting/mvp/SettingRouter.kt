/*
 * Passes the presenter's navigation requests to SettingActivity; each method makes exactly one
 * activity call, and the activity handles licenses, purchase, consent and the privacy policy.
 */
package com.jalsavan.videomakerapp.activities.setting.mvp

import com.common.module.model.Consent
import com.jalsavan.videomakerapp.activities.setting.SettingActivity

class SettingRouter(val activity: SettingActivity) {
    fun launchLicenses() {
        activity.openLicenseDetail()
    }

    fun startInAppPurchase() {
        activity.purchaseAdFree()
    }

    fun showConsentForm() {
        activity.openConsent()
    }

    fun loadConsentForPrivacyPolicy() {
        activity.loadConsentForPrivacyPolicy()
    }

    fun openPrivacyPolicy() {
        activity.openPrivacyPolicy()
    }

    /**
     * Both arguments pass through unchanged to applyConsent.
     */
    fun updateConsent(cancelable: Boolean, consent: Consent?) {
        activity.applyConsent(cancelable, consent)
    }
}
