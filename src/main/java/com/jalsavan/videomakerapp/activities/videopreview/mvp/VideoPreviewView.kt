/*
 * Inflates activity_video_preview once at construction and exposes its root, which the activity
 * sets as its content. Child views are looked up by id on each getter call and are not cached.
 * Clicks on the six registered controls become their view ids on a PublishSubject. The presenter
 * subscribes to that stream, and it only receives clicks made after it subscribes.
 */
package com.jalsavan.videomakerapp.activities.videopreview.mvp

import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.media.util.ActivityUtils
import app.media.util.MediaUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.utils.view.VideoPlayView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * View layer for the VideoPreview screen.
 * Handles inflation, view references, and click event emission.
 */
class VideoPreviewView(
    private val model: VideoPreviewModel
) : View.OnClickListener {

    /**
     * Inflated in the property initializer, so the model's activity must already be usable when
     * this view is constructed.
     */
    private val rootView: View =
        MediaUtils.inflateLayoutSafe(model.activity, R.layout.activity_video_preview)

    val view: View get() = rootView

    /**
     * onNext runs subscribers on the calling thread; clicks arrive on the UI thread, so the
     * presenter's handler runs there too.
     */
    private val clickSubject: PublishSubject<Int> = PublishSubject.create()

    fun getClicks(): Observable<Int> = clickSubject

    fun getSeekBar(): SeekBar = view.findViewById(R.id.sbVideo)

    fun getVideoPlayView(): VideoPlayView = view.findViewById(R.id.vpvSavedVideo)

    fun setEndTime(time: String?) {
        view.findViewById<AppCompatTextView>(R.id.tvEndTime).text = time
    }

    fun setStartTime(time: String?) {
        view.findViewById<AppCompatTextView>(R.id.tvStartTime).text = time
    }

    fun setPlayPauseVisibility(visibility: Int) {
        view.findViewById<AppCompatImageView>(R.id.ivPlayPause).visibility =
            visibility
    }

    /**
     * Loads a banner into rlAds each time it is called.
     */
    fun attachAds() {
        val rlAds = view.findViewById<RelativeLayout>(R.id.rlAds)
        ActivityUtils.loadBannerAd(rlAds, model.activity)
    }

    /**
     * All six controls share this listener; onClick tells them apart only by view id.
     */
    fun setClickListeners() {
        view.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        view.findViewById<android.view.View>(R.id.viewClicker).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.ivInsta).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.ivFacebook)
            .setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.ivWhatsApp).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.ivMore).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The id goes to the presenter's when block, which ignores any id it doesn't list.
        clickSubject.onNext(v.id)
    }

}
