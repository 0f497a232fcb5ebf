/*
 * Hosts the slideshow editor. onCreate builds the dependency graph, injects the view, the API
 * client and the presenter, sets the injected view's root as the content and hands control to the
 * presenter. Every lifecycle, back, result and permission callback is forwarded to the presenter.
 * The open* methods start the editor's child screens, each for a result that the presenter reads
 * back by request code.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity
import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity
import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity
import com.jalsavan.videomakerapp.activities.gallery.GalleryActivity
import com.jalsavan.videomakerapp.activities.slideshowmaker.di.SlideShowMakerComponentImpl
import com.jalsavan.videomakerapp.activities.slideshowmaker.di.SlideShowMakerModule
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowMakerView
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowPresenter
import com.jalsavan.videomakerapp.application.BaseApplication
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import javax.inject.Inject

class SlideShowMakerActivity : AdsBaseActivity(), BaseActivityConfig
{
    @Inject
    lateinit var slideShowMakerView: SlideShowMakerView

    @Inject
    lateinit var themeApiInterface: ThemeApiInterface

    @Inject
    lateinit var presenter: SlideShowPresenter

    override fun getLayoutId(): Int?
        = null

    override fun getConsentListener(): BaseActivityConfig
    {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as this window is showing, including during a save.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Injection has to come first, because setContentView and initialize below read the
        // lateinit fields it fills and would throw if those were still unset.
        SlideShowMakerComponentImpl.builder().setAppComponent(BaseApplication.getAppComponent())
                .setModule(SlideShowMakerModule(this)).build().inject(this)
        setContentView(slideShowMakerView.getRootView())
        // Passes the API client to the presenter, which stores it, wires the view and starts
        // loading the theme.
        presenter.initialize(themeApiInterface)
    }

    override fun onBackPressed()
    {
        // Back navigation is handled entirely by the presenter
        presenter.onBackPressed()
    }

    // BaseActivityConfig callback (consent/billing done). The presenter starts in initialize, as
    // this fires only on some paths; ads check consent themselves.
    override fun onComplete()
    {
    }

    override fun onResume()
    {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause()
    {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy()
    {
        // The presenter is torn down before the framework's own cleanup. This releases its
        // subscriptions, its music player and, when this editor holds it, the shared editing
        // engine.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Results from the screens opened below arrive here, and the presenter routes them by
        // request code.
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The presenter reopens the gallery only for its two gallery request codes, and only once
        // storage permission is held.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun openAddMusic(requestCode: Int)
    {
        // The presenter reads the chosen audio path and name back from the returned intent.
        startActivityForResult(Intent(this, AddMusicActivity::class.java), requestCode)
    }

    // width and height are the slideshow size. imageModel is the existing text slide to edit, or
    // null to create a new one; when it is null, no viewModel extra is sent.
    fun openAddText(width: Int, height: Int, imageModel: ImageModel?, requestCode: Int)
    {
        val intent = Intent(this, AddTextActivity::class.java)
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        if (imageModel != null)
        {
            intent.putExtra("viewModel", imageModel)
        }
        startActivityForResult(intent, requestCode)
    }

    // The presenter reads a position extra from the result to know which slide the returned model
    // replaces.
    fun openEditImage(model: ImageModel, position: Int, requestCode: Int, isImagesLocked: Boolean)
    {
        val intent = Intent(this, EditImageActivity::class.java)
        intent.putExtra("viewModel", model)
        intent.putExtra("position", position)
        intent.putExtra("isImagesLocked", isImagesLocked)
        startActivityForResult(intent, requestCode)
    }

    // The presenter passes 2 and 9 when starting a new slideshow, and the photo slide count for
    // both values when replacing images.
    fun openGallery(minSize: Int, limitCount: Int, requestCode: Int)
    {
        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra("minSize", minSize)
        intent.putExtra("limitCount", limitCount)
        startActivityForResult(intent, requestCode)
    }
}
