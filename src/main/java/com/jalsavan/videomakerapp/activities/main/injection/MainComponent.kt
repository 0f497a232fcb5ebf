/*
 * Dagger component that fills MainActivity's injected fields from MainModule's bindings.
 */
package com.jalsavan.videomakerapp.activities.main.injection

import com.jalsavan.videomakerapp.activities.main.MainActivity
import dagger.Component

@Component(modules = [MainModule::class])
interface MainComponent {

    fun inject(mainActivity: MainActivity)
}
