/*
 * Declares the single injection entry point that populates a MoreAppsActivity.
 */
package com.jalsavan.videomakerapp.activities.moreapps.injection

import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivity

interface MoreAppsInjector {
    fun inject(target: MoreAppsActivity)
}
