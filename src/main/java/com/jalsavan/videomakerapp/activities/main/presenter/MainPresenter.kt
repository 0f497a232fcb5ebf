/*
 * Runs the home screen: it wires view clicks, a category list and a banner pager to actions on the
 * navigator, and loads categories from an activity-scoped view model. onViewCreated must be called
 * first, because it builds the category adapter and starts the first load that the click and
 * refresh paths depend on. Category data flows from the view model's live data into
 * setupCategories. That method fills the list, rebuilds the banner adapter and picks either a
 * "More apps" or a "Share" button. Click streams are Rx subscriptions kept in the shared
 * CompositeDisposable and released together in onDestroy.
 */
package com.jalsavan.videomakerapp.activities.main.presenter

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.update.ResultCallback
import app.update.VersionChecker
import app.media.util.MediaUtils
import app.media.util.RequestParams
import app.media.util.MediaUtils.copyVideoFiles
import app.media.util.PermissionUtils.dismissDialogs as dismissRationaleDialog
import app.media.util.MediaUtils.getMinutesUntilNextWindow
import app.media.util.PermissionUtils.hasPermissions
import app.media.util.MediaUtils.isNetworkAvailable
import app.media.util.Logger.log
import app.media.util.MediaUtils.openAppSettings
import app.media.util.PermissionUtils.requestPermissions
import app.media.util.PermissionUtils.shouldShowRationale
import app.media.util.DialogHelper.showAppUpdateDialog
import app.media.util.DialogHelper.showBuyAdFreePendingDialog
import app.media.util.DialogHelper.showInternetConnectionDialog
import app.media.util.PermissionUtils.showRationale as showRationaleDialog
import app.viewmodel.CategoryViewModel
import com.common.module.storage.AppPref
import com.common.module.utils.CommonUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.demo.DemoActivity
import com.jalsavan.videomakerapp.activities.main.banner.BannerPagerAdapter
import com.jalsavan.videomakerapp.activities.main.category.CategoryListAdapter
import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity
import com.jalsavan.videomakerapp.createchance.demo.utils.getStatusBarHeight
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryDataModel
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryModel
import com.jalsavan.videomakerapp.datalayers.model.api.RegisterFcmTokenResponse
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import com.jalsavan.videomakerapp.notification.workmanager.NotificationWorkStart
import com.jalsavan.videomakerapp.service.AssetsService
import com.module.utils.Utils
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Also serves as the swipe-to-refresh listener, which setupScreen registers with the view; a pull
 * calls onRefresh.
 */
class MainPresenter(
    val model: MainNavigator,
    private val mainView: MainView,
    private val disposables: CompositeDisposable
) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stops overlapping loads in loadCategories. It is cleared when the observer gets any
     * response, when cached data is used, or when there is no network. If AssetsService is already
     * running and nothing is cached, it stays true until the observer fires.
     */
    private var isLoading: Boolean = false
    /**
     * Set in setupScreen from the "comeFromDemo" intent extra; while true, openDemoIfStatusChanged
     * does nothing.
     */
    private var isFromDemo: Boolean = false

    private lateinit var categoriesViewModel: CategoryViewModel
    private lateinit var autoScrollPagerAdapter: BannerPagerAdapter
    private lateinit var categoryAdapter: CategoryListAdapter
    /**
     * The current banner adapter's click subscription, kept so it can be removed from disposables
     * when setupCategories builds a new adapter.
     */
    private var bannerClicks: Disposable? = null

    /**
     * Taken from the loaded category data; until a result arrives it stays false, so the button
     * acts as "Share".
     */
    private var showMoreApps: Boolean = false
    /**
     * Request codes tell onActivityResult which flow returned. The storage code is also passed to
     * openAppSettings, so coming back from settings lands in the storage branch.
     */
    private val referAndEarnRequestCode = 99
    private val storagePermissionRequestCode = 9374

    /**
     * Offers the ad-free purchase only when online; the dialog button calls purchaseAdFree on the
     * activity.
     */
    private fun showBuyAdFreeDialog() {
        if (isNetworkAvailable(model.context))
            Utils.showDialogBuyAdFree(
                model.context,
                View.OnClickListener { view -> model.context.purchaseAdFree() })
        else showInternetConnectionDialog(model.context)
    }

    private fun handleMoreAppsClick(view: View) {
        // The button is "More apps" when the server allows it, else "Share".
        if (showMoreApps) model.onMoreAppsClicked(view)
        else MediaUtils.shareText(model.context, model.context.getString(R.string.share_app_message))
    }

    private fun showRateAppDialog() {
        Utils.showRateAppDialog(model.context,
            View.OnClickListener { view -> CommonUtils.rateApp(model.context) })
    }

    /**
     * Needs both a network and a stored non-empty "accessToken". Without the token it shows the
     * no_connection toast instead of opening the screen. The chosen theme comes back through
     * onActivityResult under referAndEarnRequestCode.
     */
    private fun openReferAndEarn() {
        if (isNetworkAvailable(model.context)) {
            if (TextUtils.isEmpty(
                    AppPref.getInstance(model.context).getValue(
                        "accessToken",
                        ""
                    )
                )
            ) {
                model.context.showCenteredShortToast(
                    model.context.getString(R.string.no_connection), true
                )
            } else model.context.startActivityForResult(
                Intent(model.context, ReferAndEarnActivity::class.java), referAndEarnRequestCode
            )
        } else showInternetConnectionDialog(model.context)
    }

    /**
     * Opens "my videos" at once when storage permissions are held. Otherwise it requests them, and
     * the flow resumes in onRequestPermissionsResult, which opens the same screen once granted.
     */
    private fun checkStoragePermission(
        view: View
    ) {
        when {
            hasPermissions(model.context, model.context.storagePermissions) -> model.onMyVideosClicked(
                view
            )
            else -> requestPermissions(model.context, model.context.storagePermissions, storagePermissionRequestCode)
        }
    }

    private fun handleSeeAllClick(view: TextView) {
        if (isNetworkAvailable(model.context)) model.onSeeAllClicked(view)
        else showInternetConnectionDialog(model.context)
    }

    /**
     * Calls the navigator's registerFcmToken only when both "fcmToken" and "accessToken" are
     * non-empty in AppPref.
     */
    private fun registerFcmIfLoggedIn() {
        if (!TextUtils.isEmpty(
                AppPref.getInstance(model.context).getValue("fcmToken", "")
            )
            && !TextUtils.isEmpty(
                AppPref.getInstance(model.context).getValue("accessToken", "")
            )
        ) {
            model.registerFcmToken()
        }
    }

    /**
     * Runs at setup and again from refreshAdState, so a pending purchase is announced each time
     * ads are refreshed.
     */
    private fun checkPendingPurchase() {
        if (AppPref.getInstance(model.context).getValue("IS_PURCHASE_PENDING", false)) {
            showBuyAdFreePendingDialog(model.context)
        }
    }

    private fun showPermissionRationale(requestCode: Int, message: String) {
        // Any open rationale is closed first so dialogs do not stack.
        dismissRationaleDialog()
        showRationaleDialog(
            model.context,
            message,
            { view ->
                if (!shouldShowRationale(model.context, model.context.storagePermissions)) {
                    openAppSettings(model.context, requestCode)
                } else {
                    requestPermissions(
                        model.context,
                        model.context.storagePermissions,
                        requestCode
                    )
                }
            },
            { showPermissionDeniedToast() })

    }

    private fun showPermissionDeniedToast() {
        model.context.showCenteredShortToast(
            model.context.getString(R.string.permission_denied_alert_toast_msg), true
        )
    }

    private fun setupCategories(dataModel: CategoryDataModel) {
        // The list and the banner get the same filtered list, so neither shows Trending or
        // Popular.
        val filteredList = filterOutTrendingCategories(dataModel.categoryList)
        categoryAdapter.setCategories(filteredList)
        // A new banner adapter is built for each result. The old one's click subscription is
        // released, and the new one is added to disposables so it is released in onDestroy.
        autoScrollPagerAdapter = BannerPagerAdapter(model.context, filteredList)
        mainView.setBannerAdapter(autoScrollPagerAdapter)
        // Removing from the composite also disposes the old subscription, so clicks on a replaced
        // adapter are no longer handled.
        bannerClicks?.let { disposables.remove(it) }
        bannerClicks = subscribeAutoScrollClicks()
        disposables.add(bannerClicks!!)
        // Set before updateShowMoreVisibility so the button label and handleMoreAppsClick agree.
        showMoreApps = dataModel.showMoreApps
        updateShowMoreVisibility()
    }

    /**
     * Queues one notification job delayed by getMinutesUntilNextWindow minutes. The request is not
     * unique, so each call adds another job. The application context is used so WorkManager does
     * not hold the activity.
     */
    private fun scheduleNotificationWork() {
        val initialDelayMinutes = getMinutesUntilNextWindow()
        val workRequest =
            OneTimeWorkRequest.Builder(NotificationWorkStart::class.java).setInitialDelay(
                initialDelayMinutes.toLong(), TimeUnit.MINUTES
            ).build()
        WorkManager.getInstance(model.context.applicationContext).enqueue(workRequest)
    }

    private fun subscribeAutoScrollClicks(): Disposable {
        // Each emitted pair is split: its second value and the second value of its first element
        // go to onCategoryClicked. Offline, the connection dialog is shown instead.
        return autoScrollPagerAdapter.getClicks().subscribe {
            if (isNetworkAvailable(model.context)) model.onCategoryClicked(
                it.second, it.first.second
            )
            else showInternetConnectionDialog(model.context)
        }
    }

    private fun updateShowMoreVisibility() {
        if (showMoreApps) mainView.showMoreAppsButton()
        else mainView.showShareAppButton()
    }

    private fun loadCategories() {
        if (isLoading) return
        isLoading = true
        // The observer is registered on the first load only; later loads reuse it.
        val firstLoad = !::categoriesViewModel.isInitialized
        // An activity-scoped provider returns the same view model each time, so reassigning it
        // keeps the same live data.
        categoriesViewModel = ViewModelProvider(model.context).get(
            CategoryViewModel::class.java
        )

        // The observer is bound to the activity lifecycle, so it stops receiving values when the
        // activity is destroyed.
        if (firstLoad) categoriesViewModel.categories.observe(model.context,
            { response ->
                if (!response.isError) {
                    // A non-error response is assumed to carry data. An empty or null category
                    // list leaves the screen as it is, but still clears the loading and
                    // no-connection state below.
                    val dataModel = response.data!!
                    if (!dataModel.categoryList.isNullOrEmpty()) setupCategories(response.data!!)
                }
                isLoading = false
                mainView.setNoConnectionVisibility(View.GONE)
            })

        // Data already held by the view model is drawn at once, with no new sync.
        val response = categoriesViewModel.categories.value

        if (response != null && !response.isError && response.data != null &&
            !response.data!!.categoryList.isNullOrEmpty()
        ) {
            val dataModel = response.data!!
            setupCategories(dataModel)
            isLoading = false
            mainView.setNoConnectionVisibility(View.GONE)
        } else if (AssetsService.getInstance() == null || !AssetsService.getInstance()!!.running) {
            if (isNetworkAvailable(model.context)) {
                model.syncAssets()
            } else {
                // Offline, the flag is cleared so a later refresh can try again.
                isLoading = false
                mainView.setNoConnectionVisibility(View.VISIBLE)
            }
        }
    }

    private fun setupScreen() {
        if (!isNetworkAvailable(model.context)) mainView.setNoConnectionVisibility(
            View.VISIBLE
        )

        mainView.setRefreshListener(this)
        registerFcmIfLoggedIn()
        // Must run before loadCategories, because setupCategories writes into categoryAdapter.
        setupCategoryAdapter()
        loadCategories()
        disposables.add(subscribeViewClicks())

        isFromDemo = model.context.intent.hasExtra("comeFromDemo")
        mainView.setupToolbar()
        scheduleNotificationWork()
        checkForAppUpdate()
        initActivityState()
        checkPendingPurchase()
    }

    private fun checkForAppUpdate() {
        val versionChecker = VersionChecker(model.context)
        // Stays null if the package lookup fails; the checker is still started with it.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo =
                model.context.packageManager.getPackageInfo(model.context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        versionChecker.startVersionCheck(
            packageInfo,
            ResultCallback { packageInfo1, newVersion, description, isNewVersionAvailable ->
                if (isNewVersionAvailable) showAppUpdateDialog(
                    model.context,
                    newVersion,
                    View.OnClickListener { view ->
                        CommonUtils.rateApp(model.context)
                        model.context.finish()
                    })
            })
    }

    private fun initActivityState() {
        model.context.initAdBanner()
    }

    private fun setupCategoryAdapter() {
        // Starts empty, and setupCategories fills it. The click subscription is added to
        // disposables once per adapter.
        categoryAdapter = CategoryListAdapter(model.context, ArrayList())
        mainView.setCategoryAdapter(categoryAdapter)
        disposables.add(subscribeCategoryClicks())
    }

    private fun subscribeCategoryClicks(): Disposable {
        return categoryAdapter.getClicks().subscribe {
            if (isNetworkAvailable(model.context)) model.onCategoryClicked(
                it.second, it.first.second
            )
            else showInternetConnectionDialog(model.context)
        }
    }

    /**
     * Copies the list, then removes entries named Trending or Popular, ignoring case. For example,
     * [Trending, Love, popular] gives [Love], and a null list gives an empty one. Removal happens
     * on the copy while the source list is iterated, so the loop is never changed under itself.
     */
    private fun filterOutTrendingCategories(list: ArrayList<CategoryModel>?): ArrayList<CategoryModel> {
        val filteredList = ArrayList<CategoryModel>()
        if (list != null) {
            filteredList.addAll(list)
            for (categoryModel in list) {
                if (categoryModel.name.equals(
                        "Trending",
                        ignoreCase = true
                    ) || categoryModel.name.equals(
                        "Popular",
                        ignoreCase = true
                    )
                ) {
                    filteredList.remove(categoryModel)
                }
            }
        }
        return filteredList
    }

    private fun subscribeViewClicks(): Disposable {
        // Maps clicked view ids to actions; any id not listed is ignored.
        return mainView.getClicks().subscribe { viewId: Int ->
            when (viewId) {
                R.id.ivInApp -> showBuyAdFreeDialog()
                R.id.tvMoreApps -> handleMoreAppsClick(mainView.getButtonText())
                R.id.tvRateApp -> showRateAppDialog()
                R.id.tvReferEarn -> openReferAndEarn()
                R.id.clMyStudio -> checkStoragePermission(
                    mainView.getMyStudioView()
                )
                R.id.tvSeeAll -> handleSeeAllClick(mainView.getSeeAllView())
                R.id.tvSettings -> model.onSettingClicked(mainView.getSettingsView())
            }
        }

    }

    fun onBackPressed() {
        model.openExitScreen()
    }

    /**
     * Ads load only once ads consent is recorded. REMOVE_ADS_KEY hides the in-app icon, but
     * nothing here shows it again.
     */
    fun refreshAdState() {
        if (AppPref.getInstance(model.context).getValue("ADS_CONSENT_SET_KEY", false))
            mainView.loadAds()
        else mainView.hideAds()

        if (AppPref.getInstance(model.context).getValue("REMOVE_ADS_KEY", false))
            mainView.hideInAppIcon()
        checkPendingPurchase()
    }

    fun onViewCreated() {
        mainView.setupToolbar(getStatusBarHeight(model.context))
        mainView.init()
        setupScreen()
    }

    fun onDestroy() {
        // Disposes all click subscriptions. A CompositeDisposable that has been disposed also
        // disposes anything added to it later.
        if (!disposables.isDisposed) disposables.dispose()
    }

    fun onStop() {
        // Pairs with startAutoScroll in refreshAdsAndStore.
        mainView.stopAutoScroll()
    }

    fun refreshAdsAndStore() {
        if (AppPref.getInstance(model.context).getValue("ADS_CONSENT_SET_KEY", false))
            mainView.loadAds()
        else mainView.hideAds()

        if (AppPref.getInstance(model.context).getValue("REMOVE_ADS_KEY", false))
            mainView.hideInAppIcon()

        // The in-app icon is also hidden unless IS_FROM_PLAY_STORE is true.
        if (!AppPref.getInstance(model.context).getValue("IS_FROM_PLAY_STORE", false))
            mainView.hideInAppIcon()

        mainView.startAutoScroll()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == referAndEarnRequestCode) {
            // Only a successful result with data starts the theme flow; a cancelled or empty
            // result does nothing.
            if (resultCode == Activity.RESULT_OK && data != null) handleThemeIntent(data)
        } else if (requestCode == storagePermissionRequestCode) handleStoragePermission(requestCode)
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The outcome is read from the current permission state, not from grantResults.
        handleStoragePermission(requestCode)
    }

    private fun handleThemeIntent(data: Intent) {
        // Without "themeTableId" nothing opens. "catId" is forwarded only when present.
        if (data.hasExtra("themeTableId")) {
            val themeTableId = data.getStringExtra("themeTableId")
            val intent =
                Intent(model.context, SlideShowMakerActivity::class.java)
            intent.putExtra("themeTableId", themeTableId)
            if (data.hasExtra("catId")) intent.putExtra(
                "catId", data.getStringExtra(
                    "catId"
                )
            )
            model.context.launchActivity(intent)
        }
    }

    private fun handleStoragePermission(requestCode: Int) {
        if (hasPermissions(model.context, model.context.storagePermissions)) {
            // Video files are copied before "my videos" opens, on every grant, whether it came
            // from the dialog or from settings.
            copyVideoFiles(model.context)
            model.onMyVideosClicked(
                mainView.getMyStudioView()
            )
        } else {
            dismissRationaleDialog()
            // The rationale reappears only for the storage request code; other codes just close
            // any open rationale.
            if (requestCode == storagePermissionRequestCode) showPermissionRationale(
                requestCode, model.context.getString(
                    R.string.storage_permission_text_saved_word
                )
            )
        }
    }

    fun openDemoIfStatusChanged(appWasBackground: Boolean) {
        // When the "isStatusChanged" flag is set, this screen is replaced by DemoActivity. A
        // screen reached from the demo is not sent back.
        if (!isFromDemo && AppPref.getInstance(model.context).getValue(
                "isStatusChanged",
                false
            )
        ) {
            val intent = Intent(model.context, DemoActivity::class.java)
            model.context.startActivity(intent)
            model.context.finish()
        }
    }

    fun registerFcmToken(apiInterface: ThemeApiInterface?) {
        // Offline, nothing is sent. A JSON error only prints its trace, and the partial body is
        // still sent.
        if (!isNetworkAvailable(model.context)) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "deviceToken", AppPref.getInstance(
                    model.context
                ).getValue("fcmToken", "")
            )
            jsonObject.put("appVersion", "1.0.2")
            jsonObject.put("appVersionCode", 3)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = RequestBody.create(
            MediaType.parse("application/json; charset=UTF-8"), jsonObject.toString()
        )
        // A null api interface skips the request.
        if (apiInterface != null) {
            val requestParams =
                RequestParams.getHeaders(model.context)
            // The call runs on the io scheduler and its result arrives on a new thread. Errors are
            // ignored, and only a successful non-error body logs its message.
            apiInterface.registerFcmToken(requestParams, params)
                ?.subscribeOn(Schedulers.io())?.observeOn(Schedulers.newThread())
                ?.subscribe(object :
                    Observer<Response<RegisterFcmTokenResponse>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                    override fun onNext(response: Response<RegisterFcmTokenResponse>) {
                        if (response.isSuccessful && response.body() != null) {
                            val fcmResponse =
                                response.body()
                            if (!fcmResponse!!.isError) {
                                log(
                                    "fcm register", fcmResponse.message
                                )
                            }
                        }
                    }
                })
        }
    }

    override fun onRefresh() {
        // Offline, this only shows the no-connection view. Online, it calls loadCategories, which
        // returns early while a load is in progress.
        if (isNetworkAvailable(model.context)) loadCategories() else mainView.setNoConnectionVisibility(
            View.VISIBLE
        )
    }
}
