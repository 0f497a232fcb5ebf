/*
 * Shows the saved-videos screen, whose content view and logic come from a Dagger component built
 * in onCreate. Injection fills the lateinit presenter and view, so it must run before
 * setContentView and presenter.start(). Lifecycle and back events are forwarded to the presenter,
 * and the consent callback onComplete starts ad loading.
 */
package com.jalsavan.videomakerapp.activities.myvideos

import android.os.Bundle
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.activities.myvideos.injection.DaggerMyVideosComponent
import com.jalsavan.videomakerapp.activities.myvideos.injection.MyVideosModule
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView

class MyVideosActivity: AdsBaseActivity(), BaseActivityConfig {

    override fun getConsentListener(): BaseActivityConfig
        = this

    /**
     * Returns no layout id; the content view is instead set from the injected view in onCreate.
     */
    override fun getLayoutId(): Int?
        = null

    lateinit var presenter: MyVideosPresenter
    lateinit var view: MyVideosView


    override fun onComplete() {
        presenter.loadAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component= DaggerMyVideosComponent.builder()
                .module(MyVideosModule(activity = this))
                .build()
        component.inject(activity = this)
        // Touching the lateinit view before inject() would throw, which is why this step follows
        // injection.
        setContentView(view.getRootView())
        presenter.start()
    }

    override fun onDestroy() {
        presenter.stop()
        super.onDestroy()
    }

    override fun onBackPressed() {
       // super.onBackPressed is not called, so leaving the screen is left entirely to the
       // presenter.
       presenter.onBackPressed()
    }

}
