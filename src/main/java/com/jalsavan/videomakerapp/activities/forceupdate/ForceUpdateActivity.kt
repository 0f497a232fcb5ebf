/*
 * Hosts the update screen: onCreate builds the injection component with a module around this
 * activity, which fills view and presenter, then shows the view's layout and starts the presenter,
 * and onDestroy disposes the presenter's subscriptions. No layout id or consent listener is given,
 * because the content comes from the injected view instead.
 */
package com.jalsavan.videomakerapp.activities.forceupdate

import android.os.Bundle
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.activities.forceupdate.di.ForceUpdateComponentImpl
import com.jalsavan.videomakerapp.activities.forceupdate.di.ForceUpdateModule
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdatePresenter
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateView

/**
 * Screen asking the user to update the app; wired through its MVP classes.
 */
class ForceUpdateActivity : AdsBaseActivity() {

    lateinit var view: ForceUpdateView
    lateinit var presenter: ForceUpdatePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ForceUpdateComponentImpl.builder()
            .setModule(ForceUpdateModule(this))
            .build()
            .inject(this)
        // Must come after inject(this), because reading the lateinit view any earlier throws.
        setContentView(view.getView())
        presenter.start()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun getConsentListener(): BaseActivityConfig? = null

    override fun getLayoutId(): Int? = null
}
