/*
 * Builds the main screen's object graph for Dagger: the activity passed into the constructor is
 * exposed as a binding, a MainNavigator is made from it, and MainView and MainPresenter are both
 * made from that navigator.
 */
package com.jalsavan.videomakerapp.activities.main.injection

import com.jalsavan.videomakerapp.activities.main.MainActivity
import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator
import com.jalsavan.videomakerapp.activities.main.presenter.MainPresenter
import com.jalsavan.videomakerapp.activities.main.presenter.MainView
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable

@Module
class MainModule(@get:Provides val mainActivity: MainActivity) {

    @Provides
    fun provideNavigator(mainActivity: MainActivity): MainNavigator {
        return MainNavigator(mainActivity)
    }

    @Provides
    fun providePresenter(
        navigator: MainNavigator,
        mainView: MainView
    ): MainPresenter {
        // No provider here is scoped, so each request yields new objects, including a new
        // CompositeDisposable for each presenter.
        return MainPresenter(navigator, mainView, CompositeDisposable())
    }

    @Provides
    fun provideMainView(navigator: MainNavigator): MainView {
        return MainView(navigator)
    }
}
