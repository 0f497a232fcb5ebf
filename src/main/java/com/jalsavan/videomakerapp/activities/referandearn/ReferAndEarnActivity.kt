/*
 * Hosts the refer-and-earn screen and passes its lifecycle on to a presenter. onCreate first has
 * the Dagger component fill view, presenter and themeApiInterface. It then shows the view's
 * inflated root and starts the presenter with the API. resume, stop and dispose follow onResume,
 * onStop and onDestroy.
 */
package com.jalsavan.videomakerapp.activities.referandearn

import android.os.Bundle
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.activities.referandearn.injection.DaggerReferAndEarnComponent
import com.jalsavan.videomakerapp.activities.referandearn.injection.ReferAndEarnModule
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnPresenter
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView
import com.jalsavan.videomakerapp.application.BaseApplication
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface

class ReferAndEarnActivity : AdsBaseActivity() {
    lateinit var view: ReferAndEarnView
    lateinit var presenter: ReferAndEarnPresenter
    lateinit var themeApiInterface: ThemeApiInterface
    /**
     * No layout id is given here; onCreate sets the content from the injected view instead.
     */
    override fun getLayoutId(): Int? {
        return null
    }

    override fun getConsentListener(): BaseActivityConfig? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lateinit fields are read below, or reading them throws
        // UninitializedPropertyAccessException.
        DaggerReferAndEarnComponent.builder()
            .applicationComponent(BaseApplication.getAppComponent())
            .module(ReferAndEarnModule(this))
            .build()
            .inject(this)

        setContentView(view.rootView)
        presenter.start(themeApiInterface)
    }
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }


}
