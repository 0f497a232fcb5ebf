/*
 * Builds the theme list screen's parts for the fragment it is given. The router wraps the
 * fragment, the view takes that router, and the presenter takes the router, the view and its own
 * CompositeDisposable.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListPresenter
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView
import io.reactivex.disposables.CompositeDisposable

open class ThemeListModule(private val fragment: ThemeListFragment) {

  fun getFragment(): ThemeListFragment {
    return fragment
  }

  fun provideRouter(fragment: ThemeListFragment): ThemeListFragmentRouter {
    return ThemeListFragmentRouter(fragment)
  }

  fun providePresenter(router: ThemeListFragmentRouter, view: ThemeListView): ThemeListPresenter {
    // Each call makes a new CompositeDisposable, so every presenter holds its own set of
    // subscriptions.
    return ThemeListPresenter(router, view, CompositeDisposable())
  }

  fun provideView(router: ThemeListFragmentRouter): ThemeListView {
    return ThemeListView(router)
  }

}
