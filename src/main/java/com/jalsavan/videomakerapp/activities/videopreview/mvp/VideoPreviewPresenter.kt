/*
 * Runs the preview screen. It reads a video path from the launching intent, registers itself for
 * the player's and seek bar's callbacks, and maps click ids from the view's stream to playback
 * toggling, back navigation and share actions. onPrepared sets the seek bar max to the duration in
 * milliseconds and starts playback. onVideoPlay starts a Handler loop that copies the position
 * into the time labels and seek bar every 10 ms; pause, completion, touch start and destroy remove
 * that loop. start must run once after injection, and onDestroy disposes the CompositeDisposable,
 * after which it accepts no new subscriptions.
 */
package com.jalsavan.videomakerapp.activities.videopreview.mvp

import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import app.media.util.MediaUtils
import com.common.module.utils.FileUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity
import com.jalsavan.videomakerapp.utils.view.VideoPlayView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter layer for the VideoPreviewActivity.
 * Handles user interactions, share actions, and video lifecycle updates.
 */
class VideoPreviewPresenter(
    private val model: VideoPreviewModel,
    private val view: VideoPreviewView,
    private val compositeDisposable: CompositeDisposable
) : MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener,
    VideoPlayView.PlayPauseListener,
    SeekBar.OnSeekBarChangeListener,
    MediaPlayer.OnErrorListener {

    // ---------------------------------------------------------------------
    // Playback state
    // ---------------------------------------------------------------------
    private var videoPath: String? = null
    /**
     * Position in ms copied by progressRunnable; onStopTrackingTouch also overwrites it with
     * computeSeekPosition.
     */
    private var seekPosition = 0
    /**
     * Set by onCompletion and cleared when togglePlayback restarts; while it is true,
     * progressRunnable stops rescheduling itself.
     */
    private var completed = false

    /**
     * Passed unchanged to every MediaUtils share call.
     */
    private val requestCode = 2982
    /**
     * A no-argument Handler uses the looper of the thread that builds the presenter, so
     * progressRunnable runs there.
     */
    private val handler = Handler()

    /**
     * Reschedules itself only while the activity isn't finishing and playback hasn't completed;
     * otherwise the loop ends without needing removeCallbacks.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (!model.activity.isFinishing && !completed) {
                seekPosition = view.getVideoPlayView().getCurrentPosition()
                view.setStartTime(
                    FileUtils.getDurationInString(view.getVideoPlayView().getCurrentPosition())
                )
                view.setEndTime(
                    FileUtils.getDurationInString(view.getVideoPlayView().getDuration())
                )
                view.getSeekBar().setProgress(seekPosition)
                handler.postDelayed(this, 10)
            }
        }
    }

    // ---------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------
    fun start() {
        initialize()
    }

    fun onDestroy() {
        // A screen destroyed without finishing (turned) must not be polled on.
        handler.removeCallbacks(progressRunnable)
        disposeSubscriptions()
    }

    private fun disposeSubscriptions() {
        if (!compositeDisposable.isDisposed()) compositeDisposable.dispose()
    }

    private fun initialize() {
        // Banner loading comes first; onCompleteClicked calls attachAds again to reload it.
        view.attachAds()
        loadVideoFromIntent()
        view.setClickListeners()

        // Subscribe to user clicks
        compositeDisposable.add(subscribeToClicks())
    }

    // ---------------------------------------------------------------------
    // Event Handling
    // ---------------------------------------------------------------------
    fun handleBack() {
        // Only a from extra equal to SlideShowMakerActivity's simple name leads to
        // MyVideosActivity with finish=true; a missing or different value just finishes.
        val intent = model.activity.intent
        if (intent.hasExtra(ARG_FROM)) {
            // The !! relies on the from extra being a String whenever the key is present.
            val from = intent.getStringExtra(ARG_FROM)!!
            if (from == SlideShowMakerActivity::class.java.simpleName) {
                val nextIntent = Intent(model.activity, MyVideosActivity::class.java)
                model.navigate(nextIntent, true)
                return
            }
        }
        model.activity.finish()
    }

    fun onCompleteClicked() {
        view.attachAds()
    }

    private fun subscribeToClicks(): Disposable {
        return view.getClicks().subscribe { id ->
            when (id) {
                // Goes through the activity's overridden onBackPressed, so the button and system
                // back both end in handleBack.
                R.id.ivBack -> model.activity.onBackPressed()
                R.id.viewClicker -> togglePlayback()
                // videoPath stays null here when the intent carried no path.
                R.id.ivInsta -> MediaUtils.shareVideo(
                    model.activity, videoPath, "com.instagram.android", requestCode
                )
                R.id.ivFacebook -> MediaUtils.shareToFacebook(model.activity, videoPath, requestCode)
                R.id.ivWhatsApp -> MediaUtils.shareVideo(
                    model.activity, videoPath, "com.whatsapp", requestCode
                )
                R.id.ivMore -> MediaUtils.shareVideo(
                    model.activity, videoPath, "", requestCode
                )
            }
        }
    }

    // ---------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------
    private fun loadVideoFromIntent() {
        val intent = model.activity.intent
        // Without the path extra, no listeners are registered, so no player callbacks fire and the
        // seek bar drives nothing.
        if (intent.hasExtra(ARG_VIDEO_PATH)) {
            videoPath = intent.getStringExtra(ARG_VIDEO_PATH)
            view.getVideoPlayView().setVideoPath(videoPath)
            view.getVideoPlayView().setOnPreparedListener(this)
            view.getVideoPlayView().setOnErrorListener(this)
            view.getVideoPlayView().setOnPlayPauseListener(this)
            view.getVideoPlayView().setOnCompletionListener(this)
            view.getSeekBar().setOnSeekBarChangeListener(this)
        }
        if (intent.hasExtra(ARG_IS_PREVIEW)) {
            intent.getBooleanExtra(ARG_IS_PREVIEW, false)
        }
    }

    private fun computeSeekPosition(progress: Int, duration: Int): Int {
        // Duration is truncated to whole seconds first. Example: progress 50, duration 90500 gives
        // 90500/1000 = 90, 0.5*90 = 45.0, 45*1000 = 45000.
        return (progress / 100.0 * (duration / 1000)).toInt() * 1000
    }

    private fun togglePlayback() {
        if (view.getVideoPlayView().isPlaying()) {
            view.getVideoPlayView().pause()
        } else {
            // When playback sits at the end, seeking to 1 ms makes start replay from the
            // beginning.
            if (view.getVideoPlayView().getDuration() == view.getVideoPlayView().getCurrentPosition()) {
                view.getVideoPlayView().seekTo(1)
            }
            view.getVideoPlayView().start()
            completed = false
        }
    }

    private fun startProgressUpdates() {
        // Removing first keeps repeated play events from running two loops at once.
        handler.removeCallbacks(progressRunnable)
        handler.postDelayed(progressRunnable, 10)
    }

    // ---------------------------------------------------------------------
    // Player callbacks
    // ---------------------------------------------------------------------
    override fun onPrepared(mp: MediaPlayer?) {
        // Pausing first makes togglePlayback below see a stopped player, so it always starts
        // playback and clears completed.
        view.getVideoPlayView().pause()
        view.setPlayPauseVisibility(View.GONE)
        if (mp != null) {
            val duration = mp.duration
            // The max is in ms, so seek bar progress values can be passed straight to seekTo.
            view.getSeekBar().max = duration
        }
        view.setStartTime(mp?.let { FileUtils.getDurationInString(it.currentPosition) })
        view.setEndTime(mp?.let { FileUtils.getDurationInString(it.duration) })
        togglePlayback()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        completed = true
        handler.removeCallbacks(progressRunnable)
        // Pins both labels and the seek bar to the full duration, since the last 10 ms tick may
        // lag the real end.
        view.setStartTime(FileUtils.getDurationInString(mp!!.duration))
        view.setEndTime(FileUtils.getDurationInString(mp.duration))
        view.getSeekBar().progress = view.getSeekBar().max
        view.setPlayPauseVisibility(View.VISIBLE)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // A progress of 0 from the user is ignored, so dragging fully left does no seek.
            if (progress < 1) {
                return
            }
            view.getVideoPlayView().seekTo(seekBar!!.progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Stops the loop during a drag so it doesn't move the thumb under the finger.
        handler.removeCallbacks(progressRunnable)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        handler.removeCallbacks(progressRunnable)
        seekPosition = computeSeekPosition(seekBar!!.progress, view.getVideoPlayView().getDuration())
        // The loop resumes only if playback continues; a paused player stays unpolled.
        if (view.getVideoPlayView().isPlaying()) startProgressUpdates()
    }

    override fun onVideoPlay() {
        // INVISIBLE keeps the icon's layout space, unlike the GONE set in onPrepared.
        view.setPlayPauseVisibility(View.INVISIBLE)
        startProgressUpdates()
    }

    override fun onVideoPause() {
        handler.removeCallbacks(progressRunnable)
        view.setPlayPauseVisibility(View.VISIBLE)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Shows a toast and finishes the screen; returning true reports the error as handled under
        // the MediaPlayer.OnErrorListener contract.
        model.activity.showCenteredShortToast(
            model.activity.getString(R.string.video_corrupted_msg), true
        )
        model.activity.finish()
        return true
    }

    // ---------------------------------------------------------------------
    // Constants
    // ---------------------------------------------------------------------
    private companion object {
        /**
         * Intent extra keys that the launching screen must use.
         */
        const val ARG_VIDEO_PATH = "videoPath"
        const val ARG_IS_PREVIEW = "isPreview"
        const val ARG_FROM = "from"
    }
}
