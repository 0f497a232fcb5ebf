/*
 * Dagger component that builds from AllThemesModule and injects the fields of an
 * AllThemesActivity.
 */
package com.jalsavan.videomakerapp.activities.allthemes.injection

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity
import dagger.Component

@Component(modules = [AllThemesModule::class])
interface AllThemesComponent {
    fun inject(activity: AllThemesActivity)
}
