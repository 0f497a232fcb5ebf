/*
 * Declares the single entry point that injects a SplashActivity's dependencies.
 */
package com.jalsavan.videomakerapp.activities.splash.di

import com.jalsavan.videomakerapp.activities.splash.SplashActivity

interface SplashInjector {
    fun inject(activity: SplashActivity)
}
