/*
 * Hosts the more-apps screen: on creation it injects its presenter and view through Dagger, shows
 * the view's layout and starts the presenter, and it stops the presenter before the base class is
 * destroyed.
 */
package com.jalsavan.videomakerapp.activities.moreapps

import android.os.Bundle
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.activities.moreapps.injection.DaggerMoreAppsComponent
import com.jalsavan.videomakerapp.activities.moreapps.injection.MoreAppsModule
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView
import javax.inject.Inject

class MoreAppsActivity : AdsBaseActivity() {

    @Inject
    lateinit var presenter: MoreAppsPresenter

    @Inject
    lateinit var view: MoreAppsView

    override fun getConsentListener(): BaseActivityConfig? {
        return null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must precede setContentView, since view is a lateinit field and reading it before
        // injection throws.
        DaggerMoreAppsComponent.builder().moreAppsModule(MoreAppsModule(this)).build().inject(this)
        setContentView(view.view)
        presenter.start()
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy so the presenter finishes while the base activity is
        // still intact.
        presenter.stop()
        super.onDestroy()
    }

}
