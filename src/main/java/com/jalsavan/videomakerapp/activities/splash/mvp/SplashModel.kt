package com.jalsavan.videomakerapp.activities.splash.mvp

import com.jalsavan.videomakerapp.activities.splash.SplashActivity

/**
 * Holds the SplashActivity shared by the splash view and presenter.
 */
class SplashModel(
    private val activity: SplashActivity
) {
    fun proceed() {
        // Applies the activity theme before start2 sets up views.
        activity.loadTheme()
    }

    fun getActivity(): SplashActivity = activity
}
