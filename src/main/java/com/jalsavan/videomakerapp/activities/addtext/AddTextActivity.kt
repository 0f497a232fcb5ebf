/*
 * Hosts the text-sticker editor. Dagger injects a presenter and a view built from this activity,
 * and the view's inflated layout becomes the content. Back presses and teardown are handed to the
 * presenter.
 */
package com.jalsavan.videomakerapp.activities.addtext

import android.os.Bundle
import app.listener.BaseActivityConfig
import app.base.AdsBaseActivity
import com.jalsavan.videomakerapp.activities.addtext.component.AddTextModule
import com.jalsavan.videomakerapp.activities.addtext.component.DaggerAddTextComponent
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView
import com.jalsavan.videomakerapp.activities.addtext.edit.TextStickerPresenter
import javax.inject.Inject

class AddTextActivity : AdsBaseActivity() {

    @Inject
    lateinit var presenter: TextStickerPresenter

    @Inject
    lateinit var view: AddTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before getView and start, because both lateinit fields stay unset
        // until inject runs, and reading them earlier throws.
        DaggerAddTextComponent.newBuilder()
                .setAddTextModule(AddTextModule(this))
                .build()
                .inject(this)
        setContentView(view.getView())
        presenter.start()
    }

    override fun onBackPressed() {
        // super is not called, so the presenter decides whether and when the screen closes.
        presenter.requestClose()
    }

    override fun onDestroy() {
        // Disposal runs before super.onDestroy.
        presenter.dispose()
        super.onDestroy()
    }

    override fun getConsentListener(): BaseActivityConfig? = null

    // The content view is set manually from the injected view
    override fun getLayoutId(): Int? = null
}
