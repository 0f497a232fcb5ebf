/*
 * Hosts the themes screen. onCreate builds a dependency component from the application component
 * and a module bound to this activity, then injects the presenter and the view. It shows the
 * view's inflated root and starts the presenter. After that, the lifecycle, back, permission and
 * activity-result callbacks are forwarded to the presenter, which calls back into syncAssets and
 * openMyVideos. The presenter's dispose runs in onDestroy before the superclass teardown.
 */
package com.jalsavan.videomakerapp.activities.allthemes

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.allthemes.injection.AllThemesModule
import com.jalsavan.videomakerapp.activities.allthemes.injection.AllThemesActivityComponentImpl
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView
import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity
import com.jalsavan.videomakerapp.application.BaseApplication
import javax.inject.Inject

class AllThemesActivity : AdsBaseActivity(), BaseActivityConfig {

    @Inject
    lateinit var presenter: AllThemesPresenter

    @Inject
    lateinit var view: AllThemesView

    /**
     * Returns null because the content view is set in onCreate from the injected view's rootView
     * instead.
     */
    override fun getLayoutId(): Int? {
        return null
    }

    override fun getConsentListener(): BaseActivityConfig {
        return this
    }

    private fun setTransparentStatusBar() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, R.color.white_transparent)
    }

    fun syncAssets() {
        scheduleAssetsService()
    }

    fun openMyVideos() {
        launchActivity(Intent(this, MyVideosActivity::class.java))
    }

    /**
     * Forwarded so that a return from app settings, which is started with the permission request
     * code, re-checks storage permission.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        presenter.handleBackPressed()
    }

    /**
     * This is the consent callback from the base class, and the presenter reloads ads in response.
     */
    override fun onComplete() {
        presenter.onComplete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // Injection must happen before setContentView, because the root view and the presenter
        // exist only on the injected fields. start runs last, once the layout is the content view.
        val component =
            AllThemesActivityComponentImpl.builder().setApplicationComponent(
                BaseApplication.getAppComponent()
            ).setModule(
                AllThemesModule(this)
            ).build()

        component.inject(this)
        setContentView(view.rootView)
        presenter.start()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }
}
