/*
 * Wraps the inflated refer-and-earn layout and exposes its changes as small methods for the
 * presenter; it reads no preferences and makes no network calls. Clicks on the back button, the
 * invite text and the banner are turned into their view ids and pushed into a PublishSubject,
 * which the presenter subscribes to through clickEvents. The layout is inflated when the object is
 * built, but listeners are attached only in showTitle, so clicks count only after the presenter's
 * start. Some calls depend on order: setNoConnectionVisibility resets the panel image, and
 * updateLockIcon reads the lock view's visibility set by showLockedState or showUnlockedState.
 */
package com.jalsavan.videomakerapp.activities.referandearn.presenter

import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.media.util.MediaUtils
import app.media.util.RibbonFactory
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeListModel
import com.skydoves.androidribbon.RibbonLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ReferAndEarnView(private val model: ReferAndEarnContext) : View.OnClickListener {
    /**
     * A PublishSubject replays nothing: clicks made before subscription are dropped, and each
     * subscriber sees only later clicks.
     */
    private val clickSubject = PublishSubject.create<Int>()
    /**
     * Inflated once here; every method looks up its widgets in this tree.
     */
    val rootView: View = MediaUtils.inflateLayoutSafe(
        model.getActivity(),
        R.layout.activity_refer_and_earn
    )

    private fun bindClickListeners() {
        // Bind clicks via IDs
        rootView.findViewById<TextView>(R.id.tvInviteNow).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.ivBanner).setOnClickListener(this)
    }

    fun getNativeAdContainer(): FrameLayout {
        return rootView.findViewById(R.id.flNativeAdBottom)
    }

    override fun onClick(v: View) {
        // Emits the clicked view's id, so any view given this listener needs an id that the
        // presenter checks.
        clickSubject.onNext(v.id)
    }

    fun clickEvents(): Observable<Int> = clickSubject

    /**
     * The model must be non-null and hold at least one theme model; the first one's cover is
     * drawn.
     */
    fun showBanner(themeListModel :ThemeListModel?) {
        MediaUtils.loadThemeCover(
            model.getActivity(),
            themeListModel!!.themeModels[0],
            rootView.findViewById(R.id.ivBanner)
        )
    }

    fun updateLockIcon() {
        val lockView = rootView.findViewById<ImageView>(R.id.ivLockView)
        // A hidden lock means the theme is unlocked, so the play icon is shown; otherwise the play
        // icon is hidden.
        if (lockView.visibility == View.GONE) {
            rootView.findViewById<ImageView>(R.id.ivPlay).visibility =
                View.VISIBLE
            rootView.findViewById<ImageView>(R.id.ivPlay)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        model.getActivity(),
                        R.drawable.drawable_play_icon
                    )
                )
        } else {
            rootView.findViewById<ImageView>(R.id.ivPlay).visibility =
                View.GONE
        }
    }

    fun showTitle() {
        // Listeners are bound here, so showTitle must be called before clicks are expected; each
        // call sets the same listener again.
        bindClickListeners()
        val toolbarTitle =
            rootView.findViewById<TextView>(R.id.tvToolbarTitle)
        toolbarTitle.text =
            model.getActivity().getString(R.string.refer_and_earn_theme)
    }

    fun showLockedState() {
        rootView.findViewById<ImageView>(R.id.ivLockView).visibility =
            View.VISIBLE
        rootView.findViewById<TextView>(R.id.tvTxt).visibility =
            View.VISIBLE
        rootView.findViewById<TextView>(R.id.tvInviteNow).visibility =
            View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.llUnlocked).visibility =
            View.GONE
        // Starts the ad_zoom animation on the invite area, then sets the red ribbon header.
        val animation =
            AnimationUtils.loadAnimation(model.getActivity(), R.anim.ad_zoom)
        rootView.findViewById<RelativeLayout>(R.id.rlInvite)
            .startAnimation(animation)

        /* set ribbon theme*/
        rootView.findViewById<RibbonLayout>(R.id.ribbonLayout)
            .setRibbonHeader(
                RibbonFactory.createRedRibbon(
                    model.getActivity()
                )
            )
    }

    /**
     * Only the text and image change; the panel's visibility is left as it is.
     */
    fun showEmptyState() {
        rootView.findViewById<TextView>(R.id.tvNoCon).text =
            model.getActivity().getString(R.string.no_data_found)
        rootView.findViewById<ImageView>(R.id.ivNoCon)
            .setImageResource(
                R.drawable.img_empty_videos
            )
    }

    fun showThemeName(themeName: String?) {
        // The name goes into the ribbon's bottom rather than tvThemeName, which is cleared; a null
        // or empty name gives empty ribbon text.
        rootView.findViewById<TextView>(R.id.tvThemeName).text = ""
        rootView.findViewById<RibbonLayout>(R.id.ribbonLayout)
            .setRibbonBottom(
                RibbonFactory.createThemeRibbon(
                    model.getActivity(),
                    if (!TextUtils.isEmpty(themeName)) themeName!! else ""
                )
            )
    }

    /**
     * The mirror of showLockedState: hides the lock, the text and the invite button and shows the
     * unlocked block.
     */
    fun showUnlockedState() {
        rootView.findViewById<ImageView>(R.id.ivLockView).visibility =
            View.GONE
        rootView.findViewById<TextView>(R.id.tvTxt).visibility =
            View.GONE
        rootView.findViewById<TextView>(R.id.tvInviteNow).visibility =
            View.GONE
        rootView.findViewById<LinearLayout>(R.id.llUnlocked).visibility =
            View.VISIBLE
        val animationThemeNameEarn =
            AnimationUtils.loadAnimation(model.getActivity(), R.anim.zoom_in)
        rootView.findViewById<RelativeLayout>(R.id.rlTopTheme)
            .startAnimation(animationThemeNameEarn)
    }

    fun centerThemeLayout() {
        // New params replace those from the layout, so any earlier rules on rlTheme are dropped
        // and it is centered at full width.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        rootView.findViewById<RelativeLayout>(R.id.rlTheme)
            .layoutParams = params
    }

    fun setNoConnectionVisibility(state:Int){
        rootView.findViewById<LinearLayout>(R.id.llNoCon).visibility = state
        // The image always resets to the no-internet icon, so showEmptyState must be called after
        // this to show the empty image.
        rootView.findViewById<ImageView>(R.id.ivNoCon).setImageResource(R.drawable.ic_no_internet_connection)
    }
}
