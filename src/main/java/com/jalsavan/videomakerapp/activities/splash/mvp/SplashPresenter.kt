/*
 * Drives the splash screen: it registers the user, asks the server for the latest version, loads
 * an optional interstitial ad and runs a countdown. It then opens the demo, force-update or main
 * screen. initialize must run first, because it stores the API interface and the store-install
 * flag that later steps read, and it starts the flow itself when offline or when consent or ad
 * removal is already recorded. The timer, the ad callbacks and the version callbacks all call
 * navigateNext, which leaves only once the version answer is in or after several calls. The flags
 * timerElapsed, versionChecked and finishedLaunch tie these asynchronous paths together.
 */
package com.jalsavan.videomakerapp.activities.splash.mvp

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Process
import app.media.util.MediaUtils
import app.media.util.RequestParams
import app.media.util.Logger
import com.common.module.storage.AppPref
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.jalsavan.videomakerapp.activities.demo.DemoActivity
import com.jalsavan.videomakerapp.activities.forceupdate.ForceUpdateActivity
import com.jalsavan.videomakerapp.activities.main.MainActivity
import com.jalsavan.videomakerapp.datalayers.model.api.VersionModel
import com.jalsavan.videomakerapp.datalayers.model.api.VersionResponse
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Several paths call navigateNext: the timer, the interstitial callbacks and the version check.
 * Only the call that launches the next screen sets the navigated latch.
 */
class SplashPresenter(
    private val model: SplashModel,
    private val splashView: SplashView
) {
    /**
     * Built by startAfterConsent and cleared by cancelTimer, so it is null before the flow starts
     * and after any ad callback.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds, set by configureDelay just before the timer is built.
     */
    private var splashDelay: Long = 0
    /**
     * Set once navigateNext launches the next screen, so every later call returns at once.
     */
    private var navigated = false
    /**
     * Set by the first navigateNext call from any path; the version callbacks navigate on their
     * own only once it is true.
     */
    private var timerElapsed = false
    /**
     * True once the next screen has been started; it stops the version callbacks from navigating
     * and disables onExitRequested and onBackPressed.
     */
    private var finishedLaunch = false
    /**
     * Counts navigateNext calls that get past the demo check; the fourth such call launches even
     * if versionChecked is still false.
     */
    private var retryCount = 0

    /**
     * Holds the ad once it has loaded, so navigateNext can show it after starting the next screen.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set by initialize; checkLatestVersion throws UninitializedPropertyAccessException if it
     * reaches the request before that.
     */
    lateinit var themeApiInterface: ThemeApiInterface
    /**
     * Stays null unless a successful, non-error response carries a version; while null,
     * navigateNext picks MainActivity.
     */
    private var versionModel: VersionModel? = null
    /**
     * Becomes true on a response, on an error, or at once when offline, which lets the next
     * navigateNext call launch.
     */
    private var versionChecked = false

    private fun checkLatestVersion() {
        if (MediaUtils.isNetworkAvailable(model.getActivity())) {
            // The request runs on a new thread; if the timer has already fired by the time the
            // answer arrives, the answer itself triggers navigation.
            themeApiInterface.getLatestVersion(RequestParams.defaultParams)
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<Response<VersionResponse>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {}
                    // A failed request counts as checked, so the splash moves on to MainActivity
                    // instead of waiting for retries.
                    override fun onError(e: Throwable) {
                        versionChecked = true
                        if (timerElapsed && !finishedLaunch) navigateNext()
                    }
                    override fun onNext(response: Response<VersionResponse>) {
                        if (response.isSuccessful &&
                            response.body() != null
                        ) {
                            val responseBody = response.body()
                            // The body is used only when its error flag is off and data is
                            // present; otherwise versionModel keeps its earlier value.
                            if (!responseBody!!.isError && responseBody.data != null) {
                                val data = responseBody.data!!
                                if (data.version != null) {
                                    versionModel = responseBody.data!!.version
                                }
                            }
                        }
                        versionChecked = true
                        if (timerElapsed && !finishedLaunch) navigateNext()
                    }
                })
        } else {
            // Offline there is nothing to wait for, so the first navigateNext call can launch.
            versionChecked = true
        }
    }

    fun startAfterConsent() {
        // Without the version text view setupViews cannot run, so nothing starts: no registration,
        // version check, ad or timer.
        if (splashView.getVersionView() == null) return

        model.registerUser()
        checkLatestVersion()

        splashView.setupViews()
        loadInterstitialAd()
        // configureDelay must run before the timer is built, because the timer takes splashDelay
        // once, when it is constructed.
        configureDelay()

        // Ticks every second, but only onFinish acts. For example, with a 15000 ms delay
        // navigateNext is called after 15 seconds, unless an ad callback has cancelled the timer
        // first.
        countDownTimer = object : CountDownTimer(splashDelay, 1000) {
            override fun onTick(millisUntilFinished: Long) { /* no-op */ }
            override fun onFinish() { navigateNext() }
        }.start()
    }

    private fun loadInterstitialAd() {
        // No ad is requested unless the app came from the store and ads consent is recorded; in
        // that case the timer alone drives navigation.
        if (!AppPref.getInstance(model.getActivity())
                .getValue("IS_FROM_PLAY_STORE", false)
            || !AppPref.getInstance(model.getActivity())
                .getValue("ADS_CONSENT_SET_KEY", false)
        ) return

        val extras = Bundle()
        // The npa extra asks AdMob for non-personalized ads; it is attached only when the stored
        // preference asks for that.
        extras.putString("npa", "1")

        val adRequest = if (AppPref.getInstance(model.getActivity())
                .getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)
        ) {
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        } else {
            AdRequest.Builder().build()
        }

        Logger.log("Testing", "firebaseCall Interstitial")
        InterstitialAd.load(
            model.getActivity(),
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    // A loaded ad ends the wait at once: the timer is cancelled and navigation is
                    // attempted, and the ad is shown after the next screen starts.
                    interstitialAd = ad
                    cancelTimer()
                    navigateNext()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                    // The timer stops here, so the only later navigation from this path is the
                    // call posted 3000 ms ahead.
                    cancelTimer()
                    // move on after a short delay
                    Handler().postDelayed({
                        cancelTimer()
                        navigateNext()
                    }, 3000)
                }
            })
    }

    private fun navigateNext() {
        if (navigated) return
        // Remembered, so a version answer that comes later still navigates.
        timerElapsed = true

        // Offline with isStatusChanged set, the demo screen opens at once, skipping the version
        // gate and the ad.
        if (!MediaUtils.isNetworkAvailable(model.getActivity()) &&
            AppPref.getInstance(model.getActivity())
                .getValue("isStatusChanged", false)
        ) {
            navigated = true
            val demo = Intent(model.getActivity(), DemoActivity::class.java)
            model.getActivity().startActivity(demo)
            finishedLaunch = true
            model.getActivity().finish()
            return
        }

        // For example, the timer fires while the version request is pending: retryCount becomes 1
        // and nothing happens. When the answer arrives, the callback sees timerElapsed and calls
        // again, and this time it launches. With no answer at all, only a fourth call launches.
        retryCount++
        if (retryCount > 3 || versionChecked) {
            navigated = true
            val intent: Intent
            // Read into a local so Kotlin can smart-cast it after the null check.
            val vm = versionModel
            // a newer version that must be shown forces an update
            if (vm != null && vm.isShouldShow && 3 < vm.versionCode) {
                // For example, a versionModel with isShouldShow true and versionCode 4 opens
                // ForceUpdateActivity with the model attached. versionCode 3, or isShouldShow
                // false, opens MainActivity.
                intent = Intent(model.getActivity(), ForceUpdateActivity::class.java).apply {
                    putExtra("versionModel", versionModel)
                    putExtra("forceUpdate", true)
                }
            } else {
                intent = Intent(model.getActivity(), MainActivity::class.java)
            }

            model.getActivity().launchActivity(intent)

            if (AppPref.getInstance(model.getActivity())
                    .getValue("IS_FROM_PLAY_STORE", false)
            ) {
                // The ?. call does nothing when no ad has loaded.
                interstitialAd?.show(model.getActivity())
            }

            // Set before finish so the exit handlers and version callbacks no longer act.
            finishedLaunch = true
            model.getActivity().finish()
        }
    }

    private fun exitApp() {
        // Sends the task back and finishes the activity, then ends the process, so nothing after
        // these lines runs.
        model.getActivity().moveTaskToBack(true)
        model.getActivity().finish()
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    /**
     * Both exit only while the splash is still showing; once the next screen has launched they do
     * nothing.
     */
    fun onExitRequested() { if (!finishedLaunch) exitApp() }
    fun onBackPressed() { if (!finishedLaunch) exitApp() }

    private fun configureDelay() {
        // For example, an online store install without ad removal keeps 15000 ms. Any one of ad
        // removal, no network or a non-store install cuts it to 3000 ms.
        splashDelay = 15000
        if (AppPref.getInstance(model.getActivity())
                .getValue("REMOVE_ADS_KEY", false)
        ) splashDelay = 3000
        if (!MediaUtils.isNetworkAvailable(model.getActivity())) splashDelay = 3000
        if (!AppPref.getInstance(model.getActivity())
                .getValue("IS_FROM_PLAY_STORE", false)
        ) splashDelay = 3000
    }

    private fun cancelTimer() {
        // Nulling the field makes repeated calls do nothing, such as the two calls on the
        // ad-failure path.
        countDownTimer?.apply {
            cancel()
            countDownTimer = null
        }
    }

    fun initialize(themeApiInterface: ThemeApiInterface) {
        // Stored first, because any startAfterConsent call below reaches checkLatestVersion, which
        // reads it.
        this.themeApiInterface = themeApiInterface

        if (AppPref.getInstance(model.getActivity())
                .getValue("REMOVE_ADS_KEY", false) ||
            AppPref.getInstance(model.getActivity())
                .getValue("IS_PURCHASE_PENDING", false)
        ) {
            // A recorded ad removal or a pending purchase triggers a billing reconnect and
            // restore.
            model.getActivity().connectBillingAndRestore()
        }

        AppPref.getInstance(model.getActivity()).apply {
            // This is written before startAfterConsent, because loadInterstitialAd, configureDelay
            // and navigateNext all read it.
            setValue("IS_FROM_PLAY_STORE", MediaUtils.isInstalledFromStore(model.getActivity()))
        }

        // If no network, proceed. If network, wait for consent unless ads removed.
        if (!MediaUtils.isNetworkAvailable(model.getActivity())) {
            startAfterConsent()
        } else if (AppPref.getInstance(model.getActivity())
                .getValue("ADS_CONSENT_SET_KEY", false) ||
            AppPref.getInstance(model.getActivity())
                .getValue("REMOVE_ADS_KEY", false)
        ) {
            // Online without consent or ad removal, nothing here starts the flow;
            // startAfterConsent is public and has to be called later.
            startAfterConsent()
        }

        // This runs whether or not startAfterConsent was called above.
        MediaUtils.copyVideoFiles(model.getActivity())
    }
}
