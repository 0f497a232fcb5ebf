/*
 * Builds the splash screen's MVP objects from one SplashActivity. The model wraps the activity,
 * the view takes the model, and the presenter takes both. Callers therefore create them in that
 * order: model, then view, then presenter.
 */
package com.jalsavan.videomakerapp.activities.splash.di

import com.jalsavan.videomakerapp.activities.splash.SplashActivity
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashPresenter
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView

class SplashModule(
    private val activity: SplashActivity
) {

    fun getActivity(): SplashActivity { return activity }

    fun provideSplashModel(context: SplashActivity): SplashModel {
        return SplashModel(context)
    }

    fun provideSplashPresenter(splashModel: SplashModel, splashView: SplashView): SplashPresenter {
        return SplashPresenter(splashModel, splashView)
    }

    fun provideSplashView(splashModel: SplashModel): SplashView {
        return SplashView(splashModel)
    }
}
