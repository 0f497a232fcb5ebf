/*
 * Keeps theme.images and slideBitmaps aligned by index. Each edit result changes the models, and
 * renderSlides redraws only the affected slides through hidden StickerImageViews. When the last
 * capture arrives, onSlidesReady rebuilds the timeline and the shared IEManager engine from every
 * slide. The engine is a single instance, so engineOwner records which presenter filled it, and
 * onDestroy releases it only for that presenter. initialize must run first: it stores the API
 * client, subscribes to the view's clicks and starts loadTheme, and several handlers return early
 * until onThemeLoaded sets theme. Saving renders frames on an io thread, encodes them with an
 * ffmpeg CommandTask and ends in onVideoSaved or onSaveFailed.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import app.ffmpeg.command.task.CommandCallback
import app.ffmpeg.command.task.CommandTask
import app.listener.ThemeLoadListener
import app.media.util.ActivityUtils
import app.media.util.AppPaths
import app.media.util.AssetLoader
import app.media.util.DialogHelper
import app.media.util.MediaUtils
import app.media.util.PermissionUtils
import app.media.util.RequestParams
import app.media.util.ThemeUtils
import com.common.module.storage.AppPref
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity
import com.jalsavan.videomakerapp.activities.slideshowmaker.gifs.GifAdapter
import com.jalsavan.videomakerapp.activities.slideshowmaker.transitions.TransitionAdapter
import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity
import com.jalsavan.videomakerapp.createchance.demo.HorizontalListView
import com.jalsavan.videomakerapp.createchance.demo.ImageGroupListener
import com.jalsavan.videomakerapp.createchance.demo.model.TransitionItem
import com.jalsavan.videomakerapp.createchance.demo.utils.DemoUtils
import com.jalsavan.videomakerapp.createchance.imageeditor.IEManager
import com.jalsavan.videomakerapp.createchance.imageeditor.IEPreviewView
import com.jalsavan.videomakerapp.datalayers.model.api.GetAudioModel
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel
import com.jalsavan.videomakerapp.datalayers.model.theme.Theme
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import com.xiaopo.flying.sticker.GifSticker
import com.xiaopo.flying.sticker.StickerImageView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the slideshow editor: loads the theme (from the "themeData" extra, or downloaded by
 * "themeTableId"), renders each slide once through a StickerImageView, feeds the slides to the
 * engine (IEManager) and the timeline, handles the editor's clicks and the results of the screens
 * it opens, and saves the slideshow as an .mp4 through ffmpeg.
 */
class SlideShowPresenter(
    private val navigator: SlideShowNavigator,
    private val slideShowView: SlideShowMakerView,
    private val compositeDisposable: CompositeDisposable
) : ImageGroupListener, IEManager.ProgressListener
{
    // Set in initialize; loadTheme and the download callbacks read it, so initialize has to be
    // called before anything else.
    private lateinit var themeApiInterface: ThemeApiInterface
    // Assigned only in onThemeLoaded, which is why onActivityResult, onViewClicked and
    // onTimelineScrollProgress check ::theme.isInitialized before touching it.
    private lateinit var theme: Theme

    /** The rendered picture of each slide of theme.images, by index; null until rendered. */
    private val slideBitmaps = ArrayList<Bitmap?>()
    // Counts the hidden sticker views added by renderSlides whose picture has not yet been
    // captured. onPreviewViewReady decrements it, and the step that brings it to zero triggers
    // onSlidesReady.
    private var pendingSlides = 0
    // Starts as true and is cleared after the first onSlidesReady, so only the first build of the
    // engine autoplays.
    private var playWhenReady = true

    private var mediaPlayer: MediaPlayer? = null
    private var muted = false
    // True from saveVideo until onVideoSaved or onSaveFailed. While it is set, clicks, back,
    // timeline drags and onPause's pausing are ignored.
    var isSaving = false
        private set
    // Set by every edit and by adding or resetting GIFs. While it is true, back offers to save
    // instead of leaving, and a successful save clears it.
    private var hasChanges = false
    // True between startGifEditing and stopGifEditing. Back then leaves GIF editing instead of the
    // screen, and slide and transition taps are ignored.
    private var editingGifs = false
    // Ensures the save-time text-slide prompt is shown at most once per editor.
    private var askedForTextSlide = false

    /** Transitions chosen from the list go to every slide, or to selectedTransition's slide. */
    private var allTransitions = false
    // Index of the slide whose outgoing transition the list edits, or -1 when none is chosen. For
    // example, tapping the gap before slide 3 sets it to 2.
    private var selectedTransition = -1
    // Both adapters are created lazily: the transition adapter when the theme loads, and the GIF
    // adapter on the first startGifEditing.
    private var transitionAdapter: TransitionAdapter? = null
    private var gifAdapter: GifAdapter? = null

    // The activity is reached only through the navigator, so the presenter holds no separate
    // reference to it.
    private val activity: SlideShowMakerActivity
        get() = navigator.activity

    fun getNavigator(): SlideShowNavigator = navigator

    fun getView(): SlideShowMakerView = slideShowView

    fun getMediaPlayer(): MediaPlayer? = mediaPlayer

    fun isAudioMuted(): Boolean = muted

    // ---------------------------------------------------------------------
    // Lifecycle (called by SlideShowMakerActivity)
    // ---------------------------------------------------------------------

    fun initialize(themeApiInterface: ThemeApiInterface)
    {
        this.themeApiInterface = themeApiInterface
        slideShowView.initViews()
        // The subscription goes into compositeDisposable, so onDestroy ends the click stream.
        compositeDisposable.add(slideShowView.getClickEvents().subscribe { onViewClicked(it) })
        // The presenter itself is passed as the timeline's listener, which brings slide taps,
        // transition taps and scroll progress back into this class.
        slideShowView.setupHorizontalList(activity.resources.displayMetrics.widthPixels, DemoUtils.dpToPx(activity, 24f),
            activity.resources.getDimensionPixelSize(R.dimen.frames_video_height), this)
        // loadTheme runs last because it reads views that initViews has just prepared.
        loadTheme()
    }

    // Playback stays paused after another screen; the user starts it again.
    fun onResume()
    {
    }

    fun onPause()
    {
        // During a save the preview is left untouched; otherwise leaving the screen pauses both
        // the engine and the music.
        if (!isSaving) onPreviewPaused()
    }

    fun onDestroy()
    {
        // Disposing drops the click stream and any theme download, GIF loading or frame rendering
        // still subscribed, so their results no longer reach this presenter.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        mediaPlayer?.release()
        mediaPlayer = null
        // A newer editor (make your own) may already have loaded its slides into the engine.
        if (engineOwner === this)
        {
            IEManager.getInstance().release()
            engineOwner = null
        }
    }

    fun onBackPressed()
    {
        // A running save can't be left by back; ivBack also comes here through the activity.
        if (isSaving) return
        if (editingGifs) stopGifEditing()
        else if (hasChanges) DialogHelper.showSaveThemeDialog(activity, { onSaveClicked() }, { ActivityUtils.finishActivity(activity) })
        else ActivityUtils.finishActivity(activity)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        // Resumes the gallery request that openGallery deferred, using the same request code, once
        // PermissionUtils reports the storage permissions as held.
        if ((requestCode == MAKE_OWN_REQUEST || requestCode == REPLACE_REQUEST)
            && PermissionUtils.hasPermissions(activity, activity.storagePermissions)) openGallery(requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Cancelled screens, empty results and results that arrive before the theme has loaded are
        // all dropped.
        if (resultCode != Activity.RESULT_OK || data == null || !::theme.isInitialized) return
        val images = theme.images!!
        when (requestCode)
        {
            // AdsBaseActivity has already started a new editor with the chosen photos.
            MAKE_OWN_REQUEST -> if (data.hasExtra("imageList")) activity.finish()
            REPLACE_REQUEST ->
            {
                // Each returned path keeps only the text before the first separator, and a missing
                // or empty list leaves the slides unchanged.
                val paths = data.getParcelableArrayListExtra<FinalImageModel>("imageList")
                    ?.map { it.path.split("&#@_$%#")[0] }
                if (paths.isNullOrEmpty()) return
                val slides = photoSlides()
                // Chosen photos fill the photo slides in order and wrap around when there are
                // fewer. For example, 5 slides and 2 paths use paths 0, 1, 0, 1, 0.
                slides.forEachIndexed { i, position ->
                    images[position].bgType = 2
                    images[position].bgPath = paths[i % paths.size]
                }
                hasChanges = true
                // Only the replaced slides are redrawn; the text slide keeps its picture.
                renderSlides(slides)
            }
            EDIT_REQUEST ->
            {
                // A result without a model, or with a position outside the slide list, is ignored.
                val image = data.getParcelableExtra<ImageModel>("viewModel") ?: return
                val position = data.getIntExtra("position", -1)
                if (position !in images.indices) return
                images[position] = image
                // When the duration was chosen for all slides, every model takes it. Only one
                // slide is redrawn, but onSlidesReady rebuilds the engine from every model, so all
                // the new durations take effect.
                if (data.getBooleanExtra("idDurationForAll", false)) images.forEach { it.duration = image.duration }
                hasChanges = true
                renderSlides(listOf(position))
            }
            TEXT_REQUEST ->
            {
                // The index is taken before the list changes, so it still points at the old text
                // slide, or is -1 when there is none.
                val index = textSlideIndex()
                if (data.getBooleanExtra("isDelete", false))
                {
                    if (index < 0) return
                    // The slide is removed from both lists together to keep slideBitmaps aligned
                    // with images.
                    images.removeAt(index)
                    slideBitmaps.removeAt(index)
                    theme.isHasTextSlide = false
                    // With nothing to draw, this goes straight to rebuilding the timeline and
                    // engine without the slide.
                    renderSlides(emptyList())
                }
                else
                {
                    val image = data.getParcelableExtra<ImageModel>("viewModel") ?: return
                    // A new text slide opens the slideshow.
                    if (index >= 0) images[index] = image
                    else
                    {
                        images.add(0, image)
                        // A null placeholder keeps the two lists aligned until the new slide at
                        // index 0 is drawn.
                        slideBitmaps.add(0, null)
                        theme.isHasTextSlide = true
                    }
                    // Redraws the edited slide in place, or the new slide at 0. For example, index
                    // -1 gives maxOf(-1, 0) = 0.
                    renderSlides(listOf(maxOf(index, 0)))
                }
                hasChanges = true
            }
            MUSIC_REQUEST ->
            {
                val path = data.getStringExtra("audioPath") ?: return
                // Reuses the theme's audio model when there is one, so its other fields are kept.
                val audio = theme.audioModel ?: GetAudioModel()
                audio.audioPath = path
                // The name may be null, and setMusic then falls back to the file name.
                audio.audioName = data.getStringExtra("dummyName")
                theme.audioModel = audio
                // Replaces any current player with one for the new file.
                setMusic(audio)
                hasChanges = true
            }
        }
    }

    // ---------------------------------------------------------------------
    // Theme loading and slide rendering
    // ---------------------------------------------------------------------

    private fun loadTheme()
    {
        val intent = activity.intent
        // A theme passed in directly takes precedence over downloading one by id; having neither
        // ends the screen.
        val themeData = intent.getParcelableExtra<Theme>("themeData")
        if (themeData != null)
        {
            onThemeLoaded(themeData)
            return
        }
        val themeId = intent.getStringExtra("themeTableId")
        if (themeId == null)
        {
            onThemeFailed()
            return
        }
        // The dialog layout stays visible during the download until onThemeLoaded hides it.
        slideShowView.getDialogLayout().visibility = View.VISIBLE
        val headers = RequestParams.getHeaders(activity)
        compositeDisposable.add(themeApiInterface.getThemeById(headers, themeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val themeModel = response.body()?.data?.theme
                // The load fails on an unsuccessful HTTP response, on a body flagged as an error,
                // or when the response holds no theme.
                if (!response.isSuccessful || response.body()!!.isError || themeModel?.theme == null)
                {
                    onThemeFailed()
                    return@subscribe
                }
                // Counts the download of a theme picked from the published list.
                if (intent.getBooleanExtra("isPublished", false))
                {
                    // Reports the download and ignores both the result and any error.
                    compositeDisposable.add(themeApiInterface.downloadCompleted(headers, themeId)
                        .subscribeOn(Schedulers.io()).subscribe({}, {}))
                }
                // The images are stored under a folder named by the theme id inside themesDir,
                // with the category name defaulting to an empty string.
                ThemeUtils.downloadThemeImages(activity, slideShowView.getDialogLayout(), themeModel, themeApiInterface,
                    File(AppPaths.themesDir, themeId), intent.getStringExtra("catName") ?: "", object : ThemeLoadListener
                    {
                        // Called on failure, possibly off the main thread.
                        override fun onLoadFailed()
                        {
                            activity.runOnUiThread { onThemeFailed() }
                        }

                        override fun onThemeLoaded(theme: Theme)
                        {
                            activity.runOnUiThread { this@SlideShowPresenter.onThemeLoaded(theme) }
                        }
                    })
            }, { onThemeFailed() }))
    }

    private fun onThemeFailed()
    {
        // The isFinishing check stops a second failure from showing another toast after the first
        // has already finished the activity.
        if (activity.isFinishing) return
        activity.showToast(activity.getString(R.string.no_data_found), true)
        activity.finish()
    }

    private fun onThemeLoaded(theme: Theme)
    {
        // A theme that arrives after the screen has started finishing is discarded.
        if (activity.isFinishing) return
        slideShowView.getDialogLayout().visibility = View.GONE
        if (theme.images.isNullOrEmpty())
        {
            onThemeFailed()
            return
        }
        // A missing or non-positive size falls back to the app's preview size, and videoWidth and
        // videoHeight are derived from it.
        if (theme.width <= 0 || theme.height <= 0)
        {
            theme.width = AppPaths.previewWidth
            theme.height = AppPaths.previewHeight
        }
        this.theme = theme
        slideShowView.setStickerSettings(theme.width, theme.height, true, false, false)
        slideShowView.showRenderView()
        // A locked theme hides the transition list entirely, so onTransitionClicked's lock check
        // is the only guard needed there.
        if (theme.isTransitionLocked) slideShowView.hideTransitions() else setupTransitions()
        if (!theme.isGifLocked) slideShowView.showGifText()
        if (theme.audioModel?.isLocked == true) slideShowView.hideMusicLayout()
        theme.audioModel?.let { setMusic(it) }
        // On first load every slide is drawn.
        renderSlides(theme.images!!.indices.toList())
    }

    /**
     * Draws the slides at positions as the app draws them (ThemeUtils.applyStickers on a
     * StickerImageView, laid out invisibly in the preview); onPreviewViewReady collects each
     * picture, and the engine is rebuilt once all are in.
     */
    private fun renderSlides(positions: List<Int>)
    {
        // Playback is paused before redrawing because onSlidesReady releases and refills the
        // engine.
        onPreviewPaused()
        slideShowView.showProgressLayout()
        // The timeline stays disabled until onSlidesReady re-enables it, so no slide can be tapped
        // while pictures are missing.
        slideShowView.setHorizontalListEnabled(false)
        val images = theme.images!!
        // Grows slideBitmaps with nulls to match images, which covers the first load from an empty
        // list. Removal happens only in the text-delete path.
        while (slideBitmaps.size < images.size) slideBitmaps.add(null)
        if (positions.isEmpty())
        {
            onSlidesReady()
            return
        }
        for (position in positions)
        {
            // Each view is counted before it is added; its layout listener later leads to
            // onPreviewViewReady, which decrements the count.
            pendingSlides++
            val stickerView = StickerImageView(activity, theme.width, theme.height)
            // The view is laid out at full size inside the container but never shown to the user.
            stickerView.visibility = View.INVISIBLE
            stickerView.viewTreeObserver.addOnGlobalLayoutListener(
                StickerLayoutListener(stickerView, images[position], true, position, theme.isImagesLocked))
            // MATCH_PARENT gives the hidden view a real size, so the global layout that
            // StickerLayoutListener waits for actually happens.
            slideShowView.getViewContainer().addView(stickerView,
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun onPreviewViewReady(model: ImageModel, view: StickerImageView, position: Int, locked: Boolean)
    {
        // Captures the slide at the video size. The bounds check skips a position that no longer
        // exists in the list.
        if (position < slideBitmaps.size) slideBitmaps[position] = view.createBitmap(videoWidth(), videoHeight(), false)
        // The removal is posted instead of done inside the layout callback that led here.
        slideShowView.getViewContainer().post { slideShowView.getViewContainer().removeView(view) }
        // The last capture to arrive triggers the rebuild.
        if (--pendingSlides == 0) onSlidesReady()
    }

    private fun onSlidesReady()
    {
        if (activity.isFinishing) return
        val items = ArrayList<HorizontalListView.ImageItem>()
        // Each timeline entry pairs a slide's picture with its duration, read at the same index in
        // both lists.
        theme.images!!.forEachIndexed { i, image -> items.add(HorizontalListView.ImageItem(slideBitmaps[i], image.duration.toLong())) }
        slideShowView.updateImageItems(-1, items, true)
        slideShowView.setHorizontalListEnabled(true)
        slideShowView.hideProgressLayout()
        // The engine is filled again from the slides (PresenterInitRunnable prepares an empty one).
        IEManager.getInstance().release()
        // Runs on the current thread immediately instead of being posted.
        PresenterInitRunnable(playWhenReady).run()
        // Only the first load plays by itself; after an edit the preview waits at the start.
        playWhenReady = false
    }

    fun onPrepareEditor()
    {
        // Claims the shared engine, so only this presenter's onDestroy will release it.
        engineOwner = this
        val manager = IEManager.getInstance()
        val types = manager.transitionTypes
        // Each slide is added with its picture and duration. Its transition is its own type if the
        // engine knows it, otherwise the theme's, otherwise none. For example, an unknown slide
        // type with a known theme type uses the theme type.
        theme.images!!.forEachIndexed { i, image ->
            manager.addSlide(slideBitmaps[i], image.duration.toLong())
            manager.setTransition(i, when
            {
                image.transitionType in types -> image.transitionType
                theme.transitionType in types -> theme.transitionType
                else -> IEManager.TRANSITION_NONE
            })
        }
    }

    /** The GIF stickers stay over the preview, locked, outside the GIF editing state. */
    fun onRefreshStickers()
    {
        // While GIFs are being edited, their own state controls the layer, so it is left alone
        // here.
        if (!editingGifs) slideShowView.getStickerView().visibility = if (gifStickers().isEmpty()) View.GONE else View.VISIBLE
    }

    // ---------------------------------------------------------------------
    // Preview: clock, timeline, music
    // ---------------------------------------------------------------------

    fun seekPreview(millis: Long)
    {
        // Seeking updates both the clock and the timeline position.
        IEManager.getInstance().seekTo(millis)
        showTime(millis, true)
    }

    private fun showTime(millis: Long, scrollTimeline: Boolean)
    {
        // scrollTimeline is false when a drag drives the time, so the timeline isn't scrolled
        // against the user's finger.
        slideShowView.setDuration(MediaUtils.formatDuration(millis))
        slideShowView.setStickerCurrentMillis(millis)
        if (scrollTimeline) slideShowView.getHorizontalListView().setCurrentMillis(millis)
    }

    fun onStartProgressTimer()
    {
        // The listener is registered before play so that the first tick already reaches
        // onProgress.
        IEManager.getInstance().setProgressListener(this)
        IEManager.getInstance().play()
        slideShowView.showPauseButton()
    }

    override fun onProgress(currentTime: Long, totalDuration: Long)
    {
        showTime(currentTime, true)
    }

    override fun onCompleted()
    {
        onPreviewPaused()
    }

    /** Starts the music at the preview's time (it loops under a longer slideshow). */
    fun startMusic()
    {
        val player = mediaPlayer ?: return
        if (muted || isSaving) return
        // The player is aligned to the engine's time, wrapped by the track length. For example,
        // 70000 ms into a 30000 ms track seeks to 10000. maxOf(1, …) avoids dividing by a zero or
        // negative duration.
        player.seekTo((IEManager.getInstance().currentTime % maxOf(1, player.duration)).toInt())
        player.start()
    }

    fun onPreviewPaused()
    {
        IEManager.getInstance().pause()
        // The music is paused together with the engine, but only when it is actually playing.
        mediaPlayer?.let { if (it.isPlaying) it.pause() }
        slideShowView.showPlayButton()
    }

    private fun togglePlay()
    {
        if (IEManager.getInstance().isPlaying) onPreviewPaused()
        else
        {
            onStartProgressTimer()
            startMusic()
        }
    }

    private fun toggleMute()
    {
        // muted outlives the player, so setMusic restores the same icon for a new track.
        muted = !muted
        slideShowView.setMuteIcon(if (muted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
        // Unmuting resumes music only while the preview plays, and startMusic re-syncs it to the
        // engine time.
        if (muted) mediaPlayer?.let { if (it.isPlaying) it.pause() }
        else if (IEManager.getInstance().isPlaying) startMusic()
    }

    private fun setMusic(audio: GetAudioModel)
    {
        // The old player is always released. If the new file is missing, there is simply no music
        // and the label and button are left as they were.
        mediaPlayer?.release()
        mediaPlayer = null
        val path = audio.audioPath
        if (path.isNullOrEmpty() || !File(path).exists()) return
        // Shows the audio name without a trailing .mp3, or the file name without its extension
        // when no name is set.
        slideShowView.setMusicText(audio.audioName?.removeSuffix(".mp3") ?: File(path).nameWithoutExtension)
        slideShowView.showMuteButton()
        slideShowView.setMuteIcon(if (muted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
        mediaPlayer = try
        {
            // The player loops and is prepared synchronously; any failure leaves it null, so the
            // preview plays silently.
            MediaPlayer().apply { setDataSource(path); isLooping = true; prepare() }
        }
        catch (e: Exception)
        {
            null
        }
    }

    override fun onTimelineScrollProgress(progress: Float, isTouching: Boolean)
    {
        // Scrolls made by code follow the clock; only a drag moves it.
        if (!isTouching || isSaving || !::theme.isInitialized) return
        // A drag pauses playback before moving the clock.
        if (IEManager.getInstance().isPlaying) onPreviewPaused()
        // progress is the fraction of the slideshow. For example, 0.25 of a 20000 ms slideshow
        // seeks to 5000.
        val millis = (progress * IEManager.getInstance().totalDuration).toLong()
        IEManager.getInstance().seekTo(millis)
        showTime(millis, false)
    }

    // ---------------------------------------------------------------------
    // Clicks
    // ---------------------------------------------------------------------

    private fun onViewClicked(id: Int)
    {
        // Back is handled before the guard below, so it works while loading and is then ignored by
        // onBackPressed during a save.
        if (id == R.id.ivBack)
        {
            activity.onBackPressed()
            return
        }
        // Nothing else works before the theme is in or while saving.
        if (isSaving || !::theme.isInitialized) return
        when (id)
        {
            R.id.tvMusic ->
            {
                onPreviewPaused()
                navigator.openAddMusic(MUSIC_REQUEST)
            }
            R.id.ivMuteUnMute -> toggleMute()
            R.id.tvSave -> onSaveClicked()
            R.id.rlAllTransitions -> toggleAllTransitions()
            R.id.ivPlayPauseSlideShow -> togglePlay()
            R.id.tvGif -> startGifEditing()
            R.id.ivDone -> stopGifEditing()
            R.id.ivAddGif -> slideShowView.toggleGifList()
            // The reset dialog's second action does nothing.
            R.id.ivReset -> DialogHelper.showGifResetDialog(activity, { resetGifs() }, {})
            R.id.tvMakeYourOwn -> openGallery(MAKE_OWN_REQUEST)
            // Replacing photos is offered only when the theme's images are not locked.
            R.id.tvReplaceImages -> if (!theme.isImagesLocked) openGallery(REPLACE_REQUEST)
        }
    }

    override fun onImageGroupClicked(index: Int)
    {
        if (isSaving || editingGifs) return
        onPreviewPaused()
        val image = theme.images!![index]
        // The text slide opens the text screen unless it is locked, in which case it opens the
        // image editor like every other slide.
        if (index == textSlideIndex() && !theme.isTextSlideLocked) navigator.openAddText(theme.width, theme.height, image, TEXT_REQUEST)
        else navigator.openEditImage(image, index, EDIT_REQUEST, theme.isImagesLocked)
    }

    /** The photo slides: every slide but the text slide. */
    private fun photoSlides(): List<Int> = theme.images!!.indices.filter { it != textSlideIndex() }

    // Returns the first slide with bgType 3, but only while the theme says it has a text slide;
    // otherwise it returns -1.
    private fun textSlideIndex(): Int = if (theme.isHasTextSlide) theme.images!!.indexOfFirst { it.bgType == 3 } else -1

    /** "Make your own" (request code 100, answered by AdsBaseActivity) or "replace images". */
    private fun openGallery(requestCode: Int)
    {
        // Without permission, the request is made with the same code, and
        // onRequestPermissionsResult reopens the gallery with it.
        if (!PermissionUtils.hasPermissions(activity, activity.storagePermissions))
        {
            PermissionUtils.requestPermissions(activity, activity.storagePermissions, requestCode)
            return
        }
        onPreviewPaused()
        // A new slideshow asks for 2 to 9 photos. Replacing uses the photo slide count for both
        // values; for example, 6 slides including a text slide give 5 and 5.
        if (requestCode == MAKE_OWN_REQUEST) navigator.openGallery(2, 9, requestCode)
        else navigator.openGallery(photoSlides().size, photoSlides().size, requestCode)
    }

    // ---------------------------------------------------------------------
    // Transitions
    // ---------------------------------------------------------------------

    private fun setupTransitions()
    {
        // One list entry per engine transition type; only the "none" type gets a different icon.
        val items = IEManager.getInstance().transitionTypes.map {
            TransitionItem(if (it == IEManager.TRANSITION_NONE) R.drawable.ic_none else R.drawable.ic_transition_normal, it)
        }
        val adapter = TransitionAdapter(activity, -1, true, items)
        transitionAdapter = adapter
        slideShowView.setGlTransitionAdapter(adapter)
        // The clicked item's title is used as the transition type name.
        compositeDisposable.add(adapter.getClickObservable().subscribe { applyTransition(it.second.title) })
    }

    private fun toggleAllTransitions()
    {
        allTransitions = !allTransitions
        // Switching the mode always clears the single-slide selection.
        selectedTransition = -1
        if (allTransitions)
        {
            slideShowView.showTransitionsSelected()
            slideShowView.setAllTransitionsSelected(true)
            slideShowView.showTransitionsList()
        }
        else slideShowView.resetTransitionsSelection()
    }

    /** index is the slide after the tapped transition. */
    override fun onTransitionClicked(index: Int)
    {
        if (isSaving || editingGifs || theme.isTransitionLocked) return
        onPreviewPaused()
        // Tapping one transition leaves the all-slides mode.
        if (allTransitions)
        {
            allTransitions = false
            slideShowView.resetTransitionsSelection()
        }
        selectedTransition = index - 1
        slideShowView.showTransitionsList()
        // Highlights the slide's current transition in the list; a type the list doesn't hold
        // gives indexOf's -1.
        transitionAdapter?.setSelectedPosition(IEManager.getInstance().transitionTypes.indexOf(IEManager.getInstance().getTransition(selectedTransition)))
        transitionAdapter?.notifyDataSetChanged()
    }

    private fun applyTransition(name: String)
    {
        val images = theme.images!!
        // In all-slides mode every slide except the last gets the transition, because the last has
        // nothing after it. For example, 4 slides give 0, 1 and 2.
        val slides = if (allTransitions) (0 until images.size - 1).toList() else listOf(selectedTransition)
        for (i in slides)
        {
            // Skips positions with no following slide, such as the -1 left by
            // toggleAllTransitions.
            if (i !in 0 until images.size - 1) continue
            // The type is also stored on the model, so the next engine rebuild in onPrepareEditor
            // keeps it.
            images[i].transitionType = name
            IEManager.getInstance().setTransition(i, name)
            hasChanges = true
        }
    }

    // ---------------------------------------------------------------------
    // GIF stickers
    // ---------------------------------------------------------------------

    private fun gifStickers(): List<GifSticker> = slideShowView.getStickerView().stickers.filterIsInstance<GifSticker>()

    private fun startGifEditing()
    {
        onPreviewPaused()
        // The GIF list is built once per presenter. Its animations load on an io thread and are
        // handed to the adapter on the main thread, and load errors are ignored.
        if (gifAdapter == null)
        {
            val adapter = GifAdapter(activity, AssetLoader.getGifFiles(activity))
            gifAdapter = adapter
            slideShowView.getGifRecyclerView().adapter = adapter
            compositeDisposable.add(adapter.getClickObservable().subscribe { addGif(it.second) })
            compositeDisposable.add(Single.fromCallable { AssetLoader().getGifAnimations(activity) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.setAnimationDrawables(it) }, {}))
        }
        editingGifs = true
        slideShowView.showGifEditingState()
        // Reset is offered only while at least one GIF sticker exists.
        slideShowView.setResetVisibility(if (gifStickers().isEmpty()) View.GONE else View.VISIBLE)
    }

    private fun stopGifEditing()
    {
        editingGifs = false
        slideShowView.getStickerView().deselectSticker()
        slideShowView.hideGifListWithControls()
        slideShowView.setResetVisibility(View.GONE)
        slideShowView.showMainEditingState()
        // With editingGifs now false, onRefreshStickers shows or hides the GIF layer.
        onRefreshStickers()
        seekPreview(0)
    }

    /**
     * Places the GIF (a sprite sheet named name_frames_rows_columns) on the preview for GIF_DURATION
     * from the current time, moved back where the slideshow is shorter.
     */
    private fun addGif(file: File)
    {
        // Only the last three name parts are read. For example, star_12_3_4 gives 12 frames in 3
        // rows and 4 columns, each frame being a quarter of the width and a third of the height.
        val parts = file.nameWithoutExtension.split("_")
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        // A name with too few parts, or a file that doesn't decode, adds nothing.
        if (parts.size < 4 || bitmap == null) return
        val frames = parts[parts.size - 3].toIntOrNull() ?: return
        val rows = parts[parts.size - 2].toIntOrNull() ?: return
        val columns = parts[parts.size - 1].toIntOrNull() ?: return
        val sticker = GifSticker(activity, bitmap, 2, file.name, bitmap.width / columns, bitmap.height / rows, rows, columns, frames, 125)
        val manager = IEManager.getInstance()
        // Examples with GIF_DURATION of 3000: at time 9000 of 10000, the start is min(9000, 7000)
        // = 7000 and the end is 10000. In a 2000 ms slideshow, the start is 0 and the end is 2000.
        sticker.startDuration = minOf(manager.currentTime, maxOf(0, manager.totalDuration - GIF_DURATION))
        sticker.endDuration = minOf(manager.totalDuration, sticker.startDuration + GIF_DURATION)
        slideShowView.getStickerView().addSticker(sticker)
        // Refreshes the layer so that the new sticker shows at the current time.
        slideShowView.setStickerCurrentMillis(manager.currentTime)
        slideShowView.setResetVisibility(View.VISIBLE)
        slideShowView.hideGifListWithControls()
        hasChanges = true
    }

    private fun resetGifs()
    {
        val stickerView = slideShowView.getStickerView()
        stickerView.deselectSticker()
        // Only GIF stickers are removed; other stickers on the view stay.
        stickerView.stickers.removeAll(gifStickers())
        stickerView.invalidate()
        slideShowView.setResetVisibility(View.GONE)
        hasChanges = true
    }

    // ---------------------------------------------------------------------
    // Save
    // ---------------------------------------------------------------------

    private fun onSaveClicked()
    {
        if (isSaving) return
        onPreviewPaused()
        // Once per editor, when the setting asks for it, offers to add or edit the text slide.
        if (!askedForTextSlide && !theme.isTextSlideLocked && AppPref.getInstance(activity).getValue("shouldAsk", true))
        {
            // The flag is set before the dialog, so the next tap on save goes straight to
            // saveVideo.
            askedForTextSlide = true
            val index = textSlideIndex()
            // The two dialogs take their actions in opposite orders: adding lists save first,
            // editing lists the text screen first.
            if (index < 0) DialogHelper.showAddTextSlideDialog(activity, { saveVideo() },
                { navigator.openAddText(theme.width, theme.height, null, TEXT_REQUEST) })
            else DialogHelper.showEditTextSlideDialog(activity,
                { navigator.openAddText(theme.width, theme.height, theme.images!![index], TEXT_REQUEST) }, { saveVideo() })
            // After the text screen returns, saving needs another tap.
            return
        }
        saveVideo()
    }

    private fun saveVideo()
    {
        // Set first, so clicks, back, drags and onPause leave the engine to the renderer.
        isSaving = true
        // The save layout is told whether ads are still on by the REMOVE_ADS_KEY preference.
        slideShowView.showSaveLayout(!AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false))
        slideShowView.showProgressLayout()
        slideShowView.setProcessMessage("0%")
        slideShowView.getStickerView().deselectSticker()
        // The total length and GIF list are read on the main thread before the work moves to io.
        val total = IEManager.getInstance().totalDuration
        val gifs = gifStickers()
        // Frames are rendered on an io thread; encoding starts back on the main thread with the
        // list file.
        compositeDisposable.add(Single.fromCallable { renderFrames(total, gifs) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ encodeVideo(it, total) }, { onSaveFailed(it.toString()) }))
    }

    // Rounds down to an even number of pixels of at least 2, as yuv420p output needs. For example,
    // 721 gives 720 and 1 gives 2.
    private fun videoWidth() = maxOf(2, theme.width / 2 * 2)

    private fun videoHeight() = maxOf(2, theme.height / 2 * 2)

    /**
     * Draws the slideshow into frames as the preview shows it (the engine's slides and transitions,
     * then the GIF stickers in their ranges) and lists them for ffmpeg's concat demuxer, each with
     * its duration: a still stretch is one frame, a moving one a frame every FRAME_MILLIS.
     */
    private fun renderFrames(total: Long, gifs: List<GifSticker>): File
    {
        val dir = File(AppPaths.tempCacheDir, "frames")
        // Frames from an earlier save are removed first.
        dir.deleteRecursively()
        dir.mkdirs()
        val manager = IEManager.getInstance()
        val frameView = IEPreviewView(activity)
        // The view is never attached; it is given the video size here and drawn directly into each
        // frame bitmap.
        frameView.layout(0, 0, videoWidth(), videoHeight())
        val list = StringBuilder("ffconcat version 1.0\n")
        var time = 0L
        var frame: File? = null
        // Each step writes one frame shown until the next time. For example, a still 3000 ms slide
        // without a transition or GIF becomes a single frame lasting 3.0 seconds.
        while (time < total)
        {
            val next = nextFrameTime(time, total, gifs)
            val bitmap = Bitmap.createBitmap(videoWidth(), videoHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The engine is moved to the frame's time before drawing, and GIFs are drawn on top.
            manager.seekTo(time)
            frameView.draw(canvas)
            drawGifs(canvas, gifs, time)
            // Frames are named by their time in milliseconds.
            frame = File(dir, "frame${time}.jpg")
            FileOutputStream(frame).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            bitmap.recycle()
            // The duration is written in seconds; a 40 ms step becomes 0.04.
            list.append("file '${frame.absolutePath}'\nduration ${(next - time) / 1000.0}\n")
            time = next
        }
        // The engine is returned to the start after rendering.
        manager.seekTo(0)
        // The concat demuxer needs the last file once more for the last duration to count.
        list.append("file '${frame!!.absolutePath}'\n")
        return File(dir, "frames.txt").apply { writeText(list.toString()) }
    }

    private fun nextFrameTime(time: Long, total: Long, gifs: List<GifSticker>): Long
    {
        val manager = IEManager.getInstance()
        val slide = manager.getSlideIndexAt(time)
        // slideEnd is where the slide at time ends. A transition covers its last
        // TRANSITION_DURATION, except on the last slide or when its transition is none.
        val slideEnd = manager.getSlideStartTime(slide) + manager.getSlideDuration(slide)
        val transitionStart = if (slide + 1 < manager.slideCount && manager.getTransition(slide) != IEManager.TRANSITION_NONE)
            slideEnd - IEManager.TRANSITION_DURATION else slideEnd
        // A stretch is moving inside a transition or while any GIF is showing; otherwise it is
        // still.
        val moving = time >= transitionStart || gifs.any { time >= it.startDuration && time < it.endDuration }
        // A still stretch jumps to the transition start, and a moving one steps by FRAME_MILLIS.
        // Neither passes the slide's end or the total.
        var next = minOf(if (moving) time + FRAME_MILLIS else transitionStart, slideEnd, total)
        // Steps are also cut at each GIF's start and end so that it appears and disappears on a
        // frame. For example, a still stretch to 2500 with a GIF starting at 1200 stops at 1200.
        for (gif in gifs)
        {
            if (gif.startDuration > time) next = minOf(next, gif.startDuration)
            if (gif.endDuration > time) next = minOf(next, gif.endDuration)
        }
        return next
    }

    /** The GIF layer sits over the preview's fitted slide; it is mapped onto the frame. */
    private fun drawGifs(canvas: Canvas, gifs: List<GifSticker>, time: Long)
    {
        val stickerView = slideShowView.getStickerView()
        if (gifs.isEmpty() || stickerView.width == 0 || stickerView.height == 0) return
        // fit is how the preview fits the video into the GIF layer. For example, a 1080x1080 layer
        // and 720x1280 video give min(1.5, 0.84375) = 0.84375, so the video shows 607.5 px wide
        // with 236.25 px on each side. The scale and translate below map layer coordinates onto
        // the frame.
        val fit = minOf(stickerView.width / videoWidth().toFloat(), stickerView.height / videoHeight().toFloat())
        canvas.save()
        canvas.scale(1 / fit, 1 / fit)
        canvas.translate(-(stickerView.width - videoWidth() * fit) / 2, -(stickerView.height - videoHeight() * fit) / 2)
        for (gif in gifs)
        {
            if (time < gif.startDuration || time >= gif.endDuration) continue
            // Sets the sticker to its frame for this time before drawing.
            gif.setTime(time)
            gif.draw(canvas)
        }
        canvas.restore()
    }

    private fun encodeVideo(frameList: File, total: Long)
    {
        val outputDir = File(MediaUtils.getCopyDirectory(activity))
        outputDir.mkdirs()
        // The file name is unique per save through the current time in milliseconds.
        val output = File(outputDir, "SlideShow_${System.currentTimeMillis()}.mp4")
        // Music is used only when its file still exists.
        val audio = theme.audioModel?.audioPath?.takeIf { File(it).exists() }
        // -safe 0 lets the concat list use the absolute frame paths.
        val command = arrayListOf("-y", "-f", "concat", "-safe", "0", "-i", frameList.absolutePath)
        // The music loops under a longer video and is cut at the video's end.
        if (audio != null) command += listOf("-stream_loop", "-1", "-i", audio)
        // Converts the variable-length frames to a constant 25 fps in yuv420p and encodes them as
        // mpeg4 at quality 3.
        command += listOf("-vf", "fps=25,format=yuv420p", "-c:v", "mpeg4", "-q:v", "3")
        if (audio != null) command += listOf("-map", "0:v", "-map", "1:a", "-c:a", "aac", "-shortest")
        // Caps the output at the slideshow length; for example, 12500 ms becomes 12.5.
        command += listOf("-t", (total / 1000.0).toString(), output.absolutePath)
        val task = CommandTask()
        task.setCallback(object : CommandCallback
        {
            override fun onStart()
            {
            }

            override fun onProgress(progress: Int)
            {
                // The percentage treats progress as milliseconds of output, capped at 99. For
                // example, 6000 of 12000 shows 50%.
                if (total > 0) slideShowView.setProcessMessage("${minOf(99L, progress * 100L / total)}%")
            }

            override fun onSuccess(executeOutput: String)
            {
                // The frames folder is deleted in onVideoSaved.
                onVideoSaved(output, frameList.parentFile!!)
            }

            override fun onFailure(executeOutput: String)
            {
                frameList.parentFile!!.deleteRecursively()
                // Only the last line of ffmpeg's output is shown in the error toast.
                onSaveFailed(executeOutput.trim().lines().last())
            }
        })
        task.execute(command.toTypedArray())
    }

    private fun onVideoSaved(video: File, frames: File)
    {
        // The state is reset before the destroyed check, so it is cleared even when no screen is
        // left to update.
        frames.deleteRecursively()
        isSaving = false
        hasChanges = false
        if (activity.isDestroyed) return
        // Scans the new file so the device's media store lists it.
        MediaUtils.scanMediaFile(activity, video.absolutePath)
        val intent = Intent(activity, VideoPreviewActivity::class.java)
        intent.putExtra("videoPath", video.absolutePath)
        intent.putExtra("from", SlideShowMakerActivity::class.java.simpleName)
        // Opens the preview of the new video and finishes the editor.
        activity.launchActivityAndFinish(intent, true)
    }

    private fun onSaveFailed(message: String)
    {
        isSaving = false
        // After the activity is destroyed only the flag is cleared; the views and toast are
        // skipped.
        if (activity.isDestroyed) return
        slideShowView.hideSaveLayout()
        slideShowView.hideProgressLayout()
        activity.showToast(activity.getString(R.string.error_occurred, message), true)
    }

    // Prepares the engine when it isn't ready, refreshes the GIF layer, then hands its own
    // playWhenReady to PresenterUiRunnable. Because runOnUiThread runs at once when already on the
    // main thread, onSlidesReady completes the whole rebuild synchronously.
    inner class PresenterInitRunnable(val playWhenReady: Boolean) : Runnable
    {

        override fun run()
        {
            // Stops here if the screen has started finishing, so no engine is filled and nothing
            // plays.
            if (getNavigator().activity.isFinishing)
            {
                return
            }
            if (!IEManager.getInstance().isPrepared())
            {
                onPrepareEditor()
            }
            onRefreshStickers()
            try
            {
                getNavigator().activity.runOnUiThread(PresenterUiRunnable(this))
            }
            catch (ex: Exception)
            {
                ex.printStackTrace()
            }
        }
    }

    inner class PresenterUiRunnable(val initRunnable: PresenterInitRunnable) : Runnable
    {
        override fun run()
        {
            // Seeks to the start before deciding whether to play.
            seekPreview(0)
            if (initRunnable.playWhenReady)
            {
                onStartProgressTimer()
                if (getMediaPlayer() != null && isAudioMuted().not() && !isSaving)
                {
                    startMusic()
                }
            }
            // Replaces the clock text with the default string after the seek; during playback the
            // next onProgress overwrites it.
            getView().setDuration(getNavigator().activity.getString(R.string.default_time))
            // Otherwise playback is left paused.
            if (!initRunnable.playWhenReady)
            {
                onPreviewPaused()
            }
        }
    }

    // A click listener whose onClick does nothing, shared through EMPTY_LISTENER.
    private class EmptyClickListener : View.OnClickListener
    {

        companion object
        {
            val EMPTY_LISTENER = EmptyClickListener()
        }

        override fun onClick(v: View)
        {
        }

    }

    // Runs once, on the first global layout of a hidden slide view: it applies the model's
    // stickers, locks the view and, when shouldRestore is true, passes the view to
    // onPreviewViewReady for capture.
    internal inner class StickerLayoutListener(val view: StickerImageView, val model: ImageModel, val shouldRestore: Boolean, val position: Int, val locked: Boolean) : ViewTreeObserver.OnGlobalLayoutListener
    {

        private inner class StickerRestoreRunnable : Runnable
        {
            override fun run()
            {
                // Capture happens after the posted layout, once the view reports being laid out.
                onPreviewViewReady(model, view, position, locked)
            }
        }

        override fun onGlobalLayout()
        {
            // Removed first so the requestLayout below can't run this listener again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            ThemeUtils.applyStickers(getNavigator().activity, view, model)
            view.deselectSticker()
            // Locking and constraining keep the captured slide's stickers fixed in place.
            view.setLocked(true)
            view.setConstrained(true)
            view.requestLayout()
            if (shouldRestore)
            {
                // Captures immediately when the view is already laid out; otherwise the capture is
                // posted.
                if (view.isLaidOut)
                {
                    onPreviewViewReady(model, view, position, locked)
                }
                else
                {
                    // Wait until the sticker view has been laid out
                    view.post(StickerRestoreRunnable())
                }
            }
        }
    }

    private companion object
    {
        // Request codes that onActivityResult and onRequestPermissionsResult switch on. 100 is
        // also the code that AdsBaseActivity answers.
        const val MAKE_OWN_REQUEST = 100
        const val MUSIC_REQUEST = 301
        const val TEXT_REQUEST = 302
        const val EDIT_REQUEST = 303
        const val REPLACE_REQUEST = 304
        // GIF_DURATION is the length each added GIF sticker shows, 3 seconds.
        const val GIF_DURATION = 3000L
        // 40 ms per frame is 25 frames a second, the same rate as encodeVideo's fps=25 filter.
        const val FRAME_MILLIS = 40L

        /** The editor whose slides the engine (a single instance) holds. */
        var engineOwner: SlideShowPresenter? = null
    }
}
