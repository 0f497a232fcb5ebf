/*
 * Hosts the app's main screen. onCreate builds the Dagger component, sets the injected MainView's
 * view as content and tells MainPresenter the view exists. Lifecycle callbacks, activity and
 * permission results, back presses and ad callbacks are forwarded to the presenter. The public
 * navigate and open methods start other screens, mostly with a scale-up animation from the tapped
 * view. The injected fields are usable only after inject() in onCreate, so nothing may call into
 * the presenter before that.
 */
package com.jalsavan.videomakerapp.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import app.base.AdsBaseActivity
import app.listener.BaseActivityConfig

import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity
import com.jalsavan.videomakerapp.activities.main.injection.DaggerMainComponent
import com.jalsavan.videomakerapp.activities.main.injection.MainModule
import com.jalsavan.videomakerapp.activities.main.presenter.MainPresenter
import com.jalsavan.videomakerapp.activities.main.presenter.MainView
import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivity
import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity
import com.jalsavan.videomakerapp.activities.setting.SettingActivity
import com.jalsavan.videomakerapp.application.BaseApplication
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import com.jalsavan.videomakerapp.datalayers.serverad.OnAdLoaded
import com.module.activitys.ExitActivity

import javax.inject.Inject

class MainActivity : AdsBaseActivity(),BaseActivityConfig, OnAdLoaded {
    /**
     * Returns no layout id; the content comes from mainView.view in onCreate.
     */
    override fun getLayoutId():Int? {
        return null
    }

    @Inject
    lateinit var mainView: MainView
    @Inject
    lateinit var mainPresenter: MainPresenter

    @JvmField
    @Inject
    var themeApi: ThemeApiInterface? = null

    override fun getConsentListener(): BaseActivityConfig {
        return this
    }

    override fun adLoad(status: Boolean) {
        // The ad load status from OnAdLoaded is handed to the presenter's openDemoIfStatusChanged.
        mainPresenter.openDemoIfStatusChanged(status)
    }

    fun registerFcmToken() {
        // themeApi is nullable and is passed as is, so the presenter gets null if injection has
        // not run.
        mainPresenter.registerFcmToken(themeApi)
    }

    fun syncAssets() {
        scheduleAssetsService()
    }

    fun navigateToAllThemes(tvSeeAll: TextView) {
        // The scale-up grows from the full bounds of tvSeeAll: offset 0,0 with its width and
        // height.
        startActivity(
            Intent(this, AllThemesActivity::class.java),
            ActivityOptionsCompat.makeScaleUpAnimation(
                tvSeeAll, 0, 0,
                tvSeeAll.width,
                tvSeeAll.height
            ).toBundle()
        )
    }

    fun openCategory(categoryModel: CategoryModel, view: View?) {
        val intent = Intent(this, AllThemesActivity::class.java)
        // The category id travels under the "catId" extra. navigateToAllThemes opens the same
        // activity without it.
        intent.putExtra("catId", categoryModel.id)
        // With no view to animate from, the intent goes through launchActivity instead of a
        // scale-up transition.
        if (view != null) {
            startActivity(
                intent,
                ActivityOptionsCompat.makeScaleUpAnimation(
                    view, 0, 0,
                    view.width,
                    view.height
                ).toBundle()
            )
        } else {
            launchActivity(intent)
        }
    }

    fun openExitScreen() {
        launchActivity(Intent(this, ExitActivity::class.java))
    }

    fun navigateToSettings(view: TextView) {
        startActivity(
            Intent(this, SettingActivity::class.java),
            ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
                .toBundle()
        )
    }

    fun initAdBanner() {
        loadServerAds(this)
    }

    // Lays the content out behind a transparent status bar
    protected fun setupImmersiveStatusBar() {
        val decorView = window.decorView
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN draws content under the status bar while keeping
        // the insets stable. The bar is then tinted white_transparent.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, R.color.white_transparent)
    }

    fun navigateToMoreAppsScreen(view: View) {
        startActivity(
            Intent(this, MoreAppsActivity::class.java),
            ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
                .toBundle()
        )
    }

    fun navigateToMyVideosScreen(view: View) {
        startActivity(
            Intent(this, MyVideosActivity::class.java),
            ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
                .toBundle()
        )
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, then the presenter sees the same request code, result and data.
        super.onActivityResult(requestCode, resultCode, data)
        mainPresenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does not call super, so back never finishes this activity here; it only calls the
     * presenter's onBackPressed.
     */
    override fun onBackPressed() {
        mainPresenter.onBackPressed()
    }

    override fun onComplete() {
        // Each onComplete call refreshes the ad state through the presenter.
        mainPresenter.refreshAdState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupImmersiveStatusBar()
        // The component is built on the app-wide component with a MainModule bound to this
        // activity. Injection must finish before mainView is read on the next line.
        DaggerMainComponent.builder().appComponent(BaseApplication.getAppComponent()).mainModule(
            MainModule(
                this
            )
        ).build().inject(this)
        setContentView(mainView.view)
        // Runs after setContentView, so the presenter's view is already the activity's content.
        mainPresenter.onViewCreated()
    }

    override fun onDestroy() {
        // Presenter cleanup runs before super.onDestroy, while the activity is still intact.
        mainPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Toolbar home calls super.onBackPressed directly, which bypasses this class's
            // override and its presenter routing.
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        // The presenter's onStop is tied to onPause, so it runs whenever the activity leaves the
        // foreground, not only when it stops.
        mainPresenter.onStop()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The presenter gets the grant results after the base class has handled them.
        mainPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // The presenter refreshes ads and store state before super.onResume runs.
        mainPresenter.refreshAdsAndStore()
        super.onResume()
    }
}
