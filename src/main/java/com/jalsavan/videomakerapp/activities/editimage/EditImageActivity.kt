/*
 * Hosts the image-editing screen as a thin shell that passes lifecycle and system callbacks to an
 * injected presenter. onCreate builds a Dagger component around this activity, injects the view
 * and presenter, sets the view's root as content and then starts the presenter. Injection must
 * come first because both fields are lateinit. Activity results, permission results, back presses
 * and the consent-complete callback go to the presenter, and onDestroy releases it before the
 * superclass teardown.
 */
package com.jalsavan.videomakerapp.activities.editimage

import android.content.Intent
import android.os.Bundle

import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig

import com.jalsavan.videomakerapp.activities.editimage.di.DaggerEditImageComponent
import com.jalsavan.videomakerapp.activities.editimage.di.EditImageModule
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImagePresenter
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageView
import com.jalsavan.videomakerapp.activities.gallery.GalleryActivity

import javax.inject.Inject

class EditImageActivity : AdsBaseActivity(), BaseActivityConfig {
    @Inject
    lateinit var editImageView: EditImageView

    @Inject
    lateinit var presenter: EditImagePresenter

    /**
     * Starts GalleryActivity with a boolean extra under the caller's key; the result returns
     * through onActivityResult to the presenter with the same request code.
     */
    fun openGallery(extraKey: String, isSingle: Boolean, requestCode: Int) {
        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra(extraKey, isSingle)
        startActivityForResult(intent, requestCode)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Skips super, so only the presenter decides whether the screen closes.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onComplete() {
        presenter.hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerEditImageComponent.builder().editImageModule(EditImageModule(this)).build().inject(this)
        setContentView(editImageView.getRootView())
        presenter.start()
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns null because the content view comes from editImageView in onCreate.
     */
    override fun getLayoutId(): Int? {
        return null
    }

    override fun getConsentListener(): BaseActivityConfig {
        return this
    }
}
