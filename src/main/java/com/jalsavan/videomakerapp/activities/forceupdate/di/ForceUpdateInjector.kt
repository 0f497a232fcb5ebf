/*
 * Declares the single injection entry point for the update screen.
 */
package com.jalsavan.videomakerapp.activities.forceupdate.di

import com.jalsavan.videomakerapp.activities.forceupdate.ForceUpdateActivity

interface ForceUpdateInjector {

    fun inject(activity: ForceUpdateActivity)
}
