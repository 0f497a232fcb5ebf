/*
 * Hosts the video preview screen. onCreate builds a screen-scoped DI component around this
 * activity, which injects the view and presenter; it then shows the view's inflated root and
 * starts the presenter. Back presses and the BaseActivityConfig onComplete callback go to the
 * presenter, and onDestroy lets the presenter stop polling and drop subscriptions before the
 * superclass teardown.
 */
package com.jalsavan.videomakerapp.activities.videopreview

import android.os.Bundle
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.activities.videopreview.di.VideoPreviewComponentImpl
import com.jalsavan.videomakerapp.activities.videopreview.di.VideoPreviewModule
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewPresenter
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView

class VideoPreviewActivity : AdsBaseActivity(), BaseActivityConfig {

    /**
     * Set by videoPreviewComponent.inject(this) in onCreate; reading either field before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var view: VideoPreviewView
    lateinit var presenter: VideoPreviewPresenter

    /**
     * Returns null; onCreate sets the content from the injected view's root instead.
     */
    override fun getLayoutId(): Int? {
        return null
    }

    /**
     * Returning this makes onComplete below the callback the base activity reaches.
     */
    override fun getConsentListener(): BaseActivityConfig {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Build the DI component for this screen.
        val videoPreviewComponent = VideoPreviewComponentImpl.builder()
            .setVideoPreviewModule(VideoPreviewModule(this))
            .build()

        // Field injection of view and presenter.
        videoPreviewComponent.inject(this)

        // Attach the view's root to the activity window.
        setContentView(view.view)

        // Kick off presentation logic.
        presenter.start()
    }

    override fun onDestroy() {
        // Dispose the presenter's subscriptions.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onComplete() {
        presenter.onCompleteClicked()
    }

    /**
     * super is not called, so the presenter alone decides between finishing and navigating.
     */
    override fun onBackPressed() {
        presenter.handleBack()
    }
}
