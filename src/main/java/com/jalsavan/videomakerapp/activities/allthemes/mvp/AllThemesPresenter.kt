/*
 * Drives the themes screen: start wires up the view, the ads and the click stream, then fills the
 * tabs and pages from the activity-scoped category view model. When no usable categories are
 * cached, it registers a receiver for the "actionCatSuccess" broadcast, may trigger an asset sync,
 * and reloads once the broadcast arrives. Tapping My Studio goes through a storage permission flow
 * that ends by opening the videos screen with an interstitial ad. The receiver and the click
 * subscription both live until dispose.
 */
package com.jalsavan.videomakerapp.activities.allthemes.mvp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.media.util.ActivityUtils
import app.media.util.MediaUtils
import app.media.util.PermissionUtils
import app.viewmodel.CategoryViewModel
import com.common.module.storage.AppPref
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.allthemes.pager.ThemePagerAdapter
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel
import com.jalsavan.videomakerapp.service.AssetsService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AllThemesPresenter(
    val model: AllThemesModel,
    private val view: AllThemesView,
    private val compositeDisposable: CompositeDisposable
) {
    private var catId: String? = null
    /**
     * Obtained from the activity's ViewModelProvider, so the cached categories are shared within
     * that activity's scope.
     */
    private val viewModel: CategoryViewModel = ViewModelProvider(model.context).get(
        CategoryViewModel::class.java
    )
    /**
     * Tags both the runtime permission request and the app settings launch, so results from either
     * are recognized in handlePermissionResult.
     */
    private val permissionRequestCode = 9374
    /**
     * Guards dispose, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private var receiverRegistered = false

    private val categoryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads with waitForBroadcast false, so if categories are still missing, a toast is
            // shown instead of registering the receiver again.
            if (intent.action == "actionCatSuccess") {
                if (model.context.isFinishing) return
                loadCategories(false)
            } else {
                model.context.showToast(model.context.getString(R.string.error_getting_category_data_msg), true)
            }
        }
    }

    fun start() {
        view.initView()
        initAds()
        compositeDisposable.add(observeViewClicks())
        // catId is read before loadCategories because setupTabs uses it to pick the initial tab.
        readCategoryIdFromIntent()
        loadCategories(true)
    }

    fun dispose() {
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        if (receiverRegistered) model.context.unregisterReceiver(categoryReceiver)
    }

    fun resume() {}

    private fun observeViewClicks(): Disposable {
        return view.viewClicks.subscribe(Consumer { viewId: Int? ->
            if (viewId == null) return@Consumer
            when (viewId) {
                R.id.ivBack -> model.context.onBackPressed()
                R.id.tvMyStudio -> checkStoragePermission()
            }
        })
    }

    private fun checkStoragePermission() {
        if (PermissionUtils.hasPermissions(model.context, model.context.storagePermissions)) {
            openMyVideos()
        } else PermissionUtils.requestPermissions(
            model.context,
            model.context.storagePermissions,
            permissionRequestCode
        )
    }

    /**
     * resultCode and data are ignored; the permission itself is re-checked, which covers the
     * return from app settings.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handlePermissionResult(requestCode)
    }

    fun handleBackPressed() {
        ActivityUtils.showInterstitialAd(model.context)
    }

    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        handlePermissionResult(requestCode)
    }

    private fun handlePermissionResult(requestCode: Int) {
        if (requestCode == permissionRequestCode) {
            // When permission is granted, the video files are copied before My Videos opens.
            if (PermissionUtils.hasPermissions(model.context, model.context.storagePermissions)) {
                // Permission granted
                MediaUtils.copyVideoFiles(model.context)
                openMyVideos()
            } else {
                // Permission is denied
                PermissionUtils.dismissDialogs()
                val msg = model.context.getString(R.string.storage_permission_text_saved_word)
                showStoragePermissionRationale(requestCode, msg)
            }
        }
    }

    private fun showStoragePermissionRationale(requestCode: Int, message: String) {
        PermissionUtils.dismissDialogs()
        // On consent, if shouldShowRationale is false, app settings open with the same request
        // code and report back through onActivityResult. Otherwise the permissions are requested
        // again. On refusal, only a toast is shown.
        PermissionUtils.showRationale(
            model.context,
            message,
            { _: View? ->
                // User consented
                if (!PermissionUtils.shouldShowRationale(
                        model.context,
                        model.context.storagePermissions
                    )
                ) MediaUtils.openAppSettings(model.context, requestCode) else PermissionUtils.requestPermissions(
                    model.context,
                    model.context.storagePermissions,
                    requestCode
                )
            }) { _: View? ->
            // User denied the alert
            showPermissionDenied()
        }
    }

    private fun openMyVideos() {
        model.context.openMyVideos()
        ActivityUtils.showInterstitialAd(model.context)
    }

    private fun showPermissionDenied() {
        model.context.showCenteredShortToast(
            model.context.getString(R.string.permission_denied_alert_toast_msg),
            true
        )
    }

    private fun registerCategoryReceiver() {
        val filter = IntentFilter("actionCatSuccess")
        model.context.registerReceiver(categoryReceiver, filter)
        receiverRegistered = true
    }

    /**
     * Example: a cached value with isError false and data whose categoryList is empty counts as
     * unavailable. With waitForBroadcast true (from start), the receiver is registered and an
     * asset sync may begin. With false (from the receiver), only the error toast appears.
     */
    private fun loadCategories(waitForBroadcast: Boolean) {
        // Categories count as unavailable if the value is null, flagged as error, has null data or
        // a null or empty list.
        if (viewModel.categories.value == null || viewModel.categories.value!!.isError ||
            viewModel.categories.value!!.data == null || viewModel.categories.value!!.data!!.categoryList.isNullOrEmpty()
        ) {
            if (waitForBroadcast) {
                registerCategoryReceiver()
                syncAssetsIfIdle()
            } else {
                model.context.showCenteredShortToast(
                    model.context.getString(R.string.error_getting_category_data_msg),
                    true
                )
            }
        } else {
            // The same list backs both the tabs and the pager adapter, so tab and page positions
            // line up.
            val categories: ArrayList<CategoryModel> = viewModel.categories.value!!.data!!.categoryList!!
            view.setupTabs(categories, catId)
            val pagerAdapter = ThemePagerAdapter(
                model.context.supportFragmentManager,
                model.context.lifecycle,
                categories
            )
            view.setupPager(categories, pagerAdapter)
        }
    }

    private fun initAds() {
        ActivityUtils.preloadInterstitialAd(model.context)
        view.showAds()
    }

    private fun readCategoryIdFromIntent() {
        if (model.context.intent.hasExtra("catId")) catId =
            model.context.intent.getStringExtra("catId")
    }

    fun onComplete() {
        initAds()
    }

    /**
     * A sync starts only when an access token is stored, and it is skipped when an AssetsService
     * instance reports running, so an ongoing sync is not scheduled twice.
     */
    private fun syncAssetsIfIdle() {
        val token: String? = AppPref.getInstance(
            model.context
        ).getValue<String>("accessToken", null)
        if (token != null) {
            val assetsService = AssetsService.getInstance()
            if (assetsService != null && assetsService.running) return
            model.context.syncAssets()
        }
    }
}
