/*
 * Dagger component that builds the singleton-scoped demo graph from DemoModule and injects
 * DemoActivity.
 */
package com.jalsavan.videomakerapp.activities.demo.di

import com.jalsavan.videomakerapp.activities.demo.DemoActivity

import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [DemoModule::class])
interface DemoComponent {

    fun inject(activity: DemoActivity)
}
