/*
 * Inflates the settings layout once and offers it to the presenter as binding and show/hide
 * operations. Row clicks go out as view ids through a PublishSubject, so only clicks made after
 * the presenter subscribes to clicks reach it. Every operation looks its widget up in the root
 * view again rather than caching it.
 */
package com.jalsavan.videomakerapp.activities.setting.mvp

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import app.media.util.ActivityUtils
import app.media.util.MediaUtils

import com.jalsavan.videomakerapp.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SettingView(private val router: SettingRouter) : View.OnClickListener {
    private val screenView: View = MediaUtils.inflateLayoutSafe(router.activity, R.layout.activity_settings)

    fun getRootView(): View {
        return screenView
    }

    private val clickSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Exposed as an Observable so callers can subscribe but cannot emit.
     */
    val clicks: Observable<Int>
        get() = clickSubject

    /**
     * Nothing is emitted until setupToolbar calls this, because it is the only place listeners are
     * attached.
     */
    private fun bindClickListeners() {
        getRootView().findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(R.id.llCheckUpdate).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(R.id.llLicenses).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(R.id.llPrivacy).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(R.id.llConsent).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(R.id.llRateApp).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(R.id.llShareApp).setOnClickListener(this)
        getRootView().findViewById<LinearLayout>(R.id.llInApp).setOnClickListener(this)
    }

    fun loadAds() {
        ActivityUtils.loadBannerAd(getRootView().findViewById<RelativeLayout>(R.id.rlAds), router.activity)
    }

    fun hideConsent() {
        getRootView().findViewById<LinearLayout>(R.id.llConsent).visibility = View.GONE
    }

    /**
     * This leaves llInApp visible, so callers pair it with hidePurchaseOption.
     */
    fun hideAdsAndConsent() {
        getRootView().findViewById<RelativeLayout>(R.id.rlAds).visibility = View.GONE
        getRootView().findViewById<LinearLayout>(R.id.llConsent).visibility = View.GONE
    }

    /**
     * The consent row is hidden along with the purchase row.
     */
    fun hidePurchaseOption() {
        hideConsent()
        getRootView().findViewById<LinearLayout>(R.id.llInApp).visibility = View.GONE
    }

    fun setupToolbar() {
        getRootView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle).setText(R.string.settings)
        bindClickListeners()
    }

    fun setAskToggle(value: Boolean) {
        getRootView().findViewById<SwitchCompat>(R.id.swAskForTextSlide).isChecked = value
    }

    fun setToggleListener(listener: CompoundButton.OnCheckedChangeListener) {
        getRootView().findViewById<SwitchCompat>(R.id.swAskForTextSlide).setOnCheckedChangeListener(listener)
    }

    /**
     * The clicked view's id is the only data sent; the presenter maps it back to a row.
     */
    override fun onClick(v: View) {
        clickSubject.onNext(v.id)
    }

}
