package com.jalsavan.videomakerapp.activities.setting.mvp

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import app.media.core.SlideShowMakerIds
import app.media.util.ActivityUtils
import app.media.util.MediaUtils

import com.jalsavan.videomakerapp.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Builds its layout once and forwards every click as the clicked view's id.
 */
class SettingView(private val router: SettingRouter) : View.OnClickListener {
    private val screenView: View = MediaUtils.inflateLayoutSafe(router.activity, R.layout.activity_settings)

    fun getRootView(): View {
        return screenView
    }

    /**
     * A PublishSubject drops clicks that arrive before the presenter subscribes.
     */
    private val clickSubject: PublishSubject<Int> = PublishSubject.create()

    val clicks: Observable<Int>
        get() = clickSubject

    private fun bindClickListeners() {
        // Views are looked up by SlideShowMakerIds, but the presenter matches R.id. The two must
        // hold equal values for any click branch to fire.
        getRootView().findViewById<AppCompatImageView>(SlideShowMakerIds.ivBack).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llCheckUpdate).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llLicenses).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llPrivacy).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llConsent).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llRateApp).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llShareApp).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llInApp).setOnClickListener(this)
    }

    fun loadAds() {
        ActivityUtils.loadBannerAd(getRootView().findViewById<RelativeLayout>(SlideShowMakerIds.rlAds), router.activity)
    }

    fun hideConsent() {
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llConsent).visibility = View.GONE
    }

    fun hideAdsAndConsent() {
        getRootView().findViewById<RelativeLayout>(SlideShowMakerIds.rlAds).visibility = View.GONE
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llConsent).visibility = View.GONE
    }

    /**
     * Also hides the consent row.
     */
    fun hidePurchaseOption() {
        hideConsent()
        getRootView().findViewById<LinearLayout>(SlideShowMakerIds.llInApp).visibility = View.GONE
    }

    fun setupToolbar() {
        getRootView().findViewById<AppCompatTextView>(SlideShowMakerIds.tvToolbarTitle).setText(R.string.settings)
        // Click listeners are only bound here, so no click is emitted until setupToolbar has run.
        bindClickListeners()
    }

    fun setAskToggle(value: Boolean) {
        // Fires any listener that is already attached.
        getRootView().findViewById<SwitchCompat>(SlideShowMakerIds.swAskForTextSlide).isChecked = value
    }

    fun setToggleListener(listener: CompoundButton.OnCheckedChangeListener) {
        getRootView().findViewById<SwitchCompat>(SlideShowMakerIds.swAskForTextSlide).setOnCheckedChangeListener(listener)
    }

    override fun onClick(v: View) {
        clickSubject.onNext(v.id)
    }

}
