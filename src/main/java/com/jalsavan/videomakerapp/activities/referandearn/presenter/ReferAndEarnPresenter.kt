/*
 * Drives the refer-and-earn screen. It keeps one invite theme cached as JSON in a file, loads it
 * into themeListModel, and shows it locked or unlocked from the IS_UNLOCK preference. start binds
 * clicks, loads the ad and calls fetch, which shows the cached file and, when online, asks the API
 * for a fresh theme, writes it over the file and refreshes the UI. The IS_UNLOCK and
 * INVITED_THEME_ID preferences are shared state: a new theme id resets IS_UNLOCK to false, and
 * tapping invite sets a flag that stop turns into IS_UNLOCK true.
 */
package com.jalsavan.videomakerapp.activities.referandearn.presenter

import android.app.Activity
import android.view.View
import app.media.util.ActivityUtils
import app.media.util.MediaUtils
import app.media.util.RequestParams
import app.media.util.Logger
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.ReferEarnThemeResponse
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeListModel
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import retrofit2.Response

class ReferAndEarnPresenter(
    private val model: ReferAndEarnContext,
    private val view: ReferAndEarnView,
    private val disposables: CompositeDisposable
) {
    /**
     * Set in start; fetch dereferences it with !!, so start must run before fetch.
     */
    private var themeApi: ThemeApiInterface? = null
    /**
     * Theme parsed from the cache file; it stays null until a file has been read.
     */
    private var themeListModel: ThemeListModel? = null
    /**
     * True only between an invite tap and the next resume or fresh response. Example: tap invite,
     * the share sheet covers the screen, onStop stores IS_UNLOCK true, then onResume clears this
     * flag and updateUi shows the unlocked state.
     */
    private var isUnlockOnCloseScreen = false



    fun getContext(): ReferAndEarnContext = model
    fun start(themeApiInterface: ThemeApiInterface) {
        view.showTitle()
        themeApi = themeApiInterface
        showNativeAd()
        // Added to disposables so that dispose also ends the click subscription.
        disposables.add(subscribeClicks())
        fetch()
    }
    fun dispose() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
    fun resume() {
        isUnlockOnCloseScreen = false
        updateUi()
    }
    fun stop() {
        // Sharing the app unlocks the theme once the screen is left
        if (isUnlockOnCloseScreen) {
            AppPref.getInstance(model.getActivity()).setValue("IS_UNLOCK", true)
        }
    }
    fun showNativeAd() {
        ActivityUtils.loadNativeAd(view.getNativeAdContainer(), true, model.getActivity())
    }
    private fun fetch() {
        // Fills the screen from the cache, or with the empty panel, before any network call, so
        // something shows while offline or waiting.
        showCachedOrEmptyState()
        loadThemeFromFile()
        // When offline only the cached file is used and no request is made.
        if (MediaUtils.isNetworkAvailable(model.getActivity())) {
            // The request runs on a new thread, and its callbacks come back on the main thread,
            // where the view calls are made.
            themeApi!!.getReferAndEarnTheme(
                RequestParams.getHeaders(
                    model.getActivity()
                )
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<ReferEarnThemeResponse>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: Response<ReferEarnThemeResponse>) {
                        // A failed HTTP code, a missing body or the isError flag falls back to the
                        // cached or empty state.
                        if (response.isSuccessful && response.body() != null && !response.body()!!.isError) {
                            handleResponse(response)
                        } else {
                            showCachedOrEmptyState()
                        }
                    }

                    override fun onError(e: Throwable) {
                        showCachedOrEmptyState()
                    }
                })
        }
    }
    private fun saveToFile(data: String, filePath: String) {
        val file = File(filePath)
        // The old file is deleted so the appending writer below starts from an empty file; the
        // result is the JSON followed by one line break.
        if (file.exists()) file.delete()
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                // A creation failure is only printed; FileWriter below then tries to create the
                // file itself.
                e.printStackTrace()
            }
        }

        try {
            val buf = BufferedWriter(
                FileWriter(
                    file,
                    true
                )
            )
            buf.append(data)
            buf.newLine()
            buf.close()
        } catch (ex: IOException) {
            // Write failures are logged and not reported to the caller.
            Logger.log("ABC", "file save fail")
            ex.printStackTrace()
        }
    }
    private fun handleResponse(response: Response<ReferEarnThemeResponse>) {
        val data: ReferEarnThemeResponse? = response.body()
        val gson = GsonBuilder().create()
        // Only themeList[0] is used, and it must hold at least one theme model so that later code
        // can read themeModels[0].
        if (data?.data == null || data.data!!.themeList.isEmpty() || data.data!!.themeList[0].themeModels == null || data.data!!.themeList[0].themeModels!!.isEmpty()) {
            showCachedOrEmptyState()
            return
        }

        // Read before loadThemeFromFile runs, because that call overwrites INVITED_THEME_ID with
        // the new id.
        val modelData =
            AppPref.getInstance(model.getActivity()).getValue("INVITED_THEME_ID", "")
        // A theme list id that differs from the stored one (loadThemeFromFile stores the list id)
        // clears reward data.
        if (modelData != data.data!!.themeList[0].id) {
            MediaUtils.clearRewardData(model.getActivity())
        }

        val path = MediaUtils.getInviteThemeFilePath(model.getActivity())
        // Example: with a list id of 7 in the response and 5 stored, reward data is cleared, the
        // file is replaced, and loadThemeFromFile then resets IS_UNLOCK and stores 7.
        saveToFile(gson.toJson(data.data!!.themeList[0]), path)
        loadThemeFromFile()
        // A fresh theme cancels any pending unlock left from an earlier invite tap.
        isUnlockOnCloseScreen = false
        updateUi()
    }
    /**
     * The no-connection panel shows only when nothing is in memory and no file exists. When
     * online, showEmptyState then swaps in the empty text and image, so it must run after
     * setNoConnectionVisibility.
     */
    private fun showCachedOrEmptyState() {
        val file = File(MediaUtils.getInviteThemeFilePath(model.getActivity()))
        if (themeListModel == null && !file.exists()) {
            view.setNoConnectionVisibility(View.VISIBLE)
            if (MediaUtils.isNetworkAvailable(model.getActivity())) {
                view.showEmptyState()
            }
        }
        // If the file exists, this hides the panel again and parses the cached theme.
        loadThemeFromFile()
    }
    private fun loadThemeFromFile() {
        val file = File(MediaUtils.getInviteThemeFilePath(model.getActivity()))
        if (file.exists()) {
            view.setNoConnectionVisibility(View.GONE)
            val json = MediaUtils.readFileAsString(
                MediaUtils.getInviteThemeFilePath(
                    model.getActivity()
                )
            )
            // Replaces any theme already in memory with the file's content.
            themeListModel = Gson().fromJson(
                json,
                ThemeListModel::class.java
            )

            val modelData =
                AppPref.getInstance(model.getActivity()).getValue(
                    "INVITED_THEME_ID",
                    ""
                )
            // A theme id that differs from the stored id resets IS_UNLOCK and stores the new id,
            // so every new theme starts locked. An empty file gives no theme and changes nothing.
            if (themeListModel != null && modelData != themeListModel!!.id) {
                AppPref.getInstance(model.getActivity()).setValue("IS_UNLOCK", false)
                AppPref.getInstance(model.getActivity())
                    .setValue("INVITED_THEME_ID", themeListModel!!.id)
            }
        }
    }
    private fun updateUi() {
        val file = File(MediaUtils.getInviteThemeFilePath(model.getActivity()))
        // The file, not themeListModel, decides between showing the theme and the empty state.
        if (file.exists()) {
            val isUnLock =
                AppPref.getInstance(model.getActivity()).getValue("IS_UNLOCK", false)
            if (isUnLock) {
                view.showUnlockedState()
            } else {
                view.showLockedState()
            }

            val isRemoveAds = AppPref.getInstance(model.getActivity())
                .getValue("REMOVE_ADS_KEY", false)
            if (isRemoveAds) {
                view.centerThemeLayout()
            }
            // Runs after the lock state is set, because updateLockIcon reads the lock view's
            // visibility.
            themePreview()
        } else {
            view.setNoConnectionVisibility(View.VISIBLE)
            // Called after setNoConnectionVisibility, which sets the no-internet image, so the
            // empty image and text are what remain.
            view.showEmptyState()
        }
    }

    private fun themePreview() {
        if (themeListModel != null) {
            view.showBanner(themeListModel!!)
            // Reads the first theme model; a file written by handleResponse always contains one.
            view.showThemeName((themeListModel!!.themeModels[0]).title)
            view.updateLockIcon()
        }
    }

    private fun subscribeClicks(): Disposable {
        return view.clickEvents().subscribe(object : Consumer<Int> {
            @Throws(Exception::class)
            override fun accept(integer: Int) {
                // Clicks arrive as view ids from ReferAndEarnView.
                if (integer == R.id.ivBack) {
                    model.getActivity().onBackPressed()
                } else if (integer == R.id.tvInviteNow) {
                    invite()
                } else if (integer == R.id.ivBanner) {
                    val isUnLock = AppPref.getInstance(
                        model.getActivity()
                    ).getValue(
                        "IS_UNLOCK",
                        false
                    )
                    // A banner tap on a locked theme does nothing.
                    if (isUnLock) {
                        openUnlockedTheme()
                    }
                }
            }
        })
    }

    private fun invite() {
        // With no theme loaded the tap does nothing, so no unlock can be earned.
        if (themeListModel != null) {
            isUnlockOnCloseScreen = true
            MediaUtils.shareText(
                model.getActivity(),
                model.getActivity().getString(R.string.share_app_message)
            )
        }
    }

    private fun openUnlockedTheme() {
        // Any exception, such as one from a null themeListModel, is printed and the screen stays
        // open.
        try {
            val intent = model.getActivity().intent
            // catId takes the list id, and themeTableId takes the first theme model's id.
            intent.putExtra("isInviteEarn", true)
            intent.putExtra("catId", themeListModel!!.id)
            intent.putExtra("themeTableId", themeListModel!!.themeModels[0].id)
            // The launching intent is returned with the theme ids added.
            model.getActivity().setResult(Activity.RESULT_OK, intent)
            model.getActivity().finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
