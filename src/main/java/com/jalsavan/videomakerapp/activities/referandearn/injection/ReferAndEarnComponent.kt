/*
 * Dagger component that builds objects from ReferAndEarnModule and injects them into
 * ReferAndEarnActivity.
 */
package com.jalsavan.videomakerapp.activities.referandearn.injection

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity

import dagger.Component

@Component(modules = [ReferAndEarnModule::class])
interface ReferAndEarnComponent {
    fun inject(target: ReferAndEarnActivity)
}
