package com.jalsavan.videomakerapp.activities.splash.mvp

import com.jalsavan.videomakerapp.activities.splash.SplashActivity

/**
 * Holds the SplashActivity shared by the splash view and presenter.
 */
class SplashModel(
    private val activity: SplashActivity
) {
    fun registerUser() {
        // Registers the user (or, once registered, schedules the asset sync) before
        // startAfterConsent sets up views.
        activity.registerUser()
    }

    fun getActivity(): SplashActivity = activity
}
