/*
 * Wraps the slideshow-maker screen: the layout is inflated once from navigator.activity, and every
 * method then finds its child view by id on each call, with no cached references. A caller drives
 * the screen through show, hide and set methods, and reads back raw views where it needs more
 * control. Taps on the controls registered by initViews become view ids pushed through a
 * PublishSubject, which getClickEvents exposes to subscribers. Several methods switch whole groups
 * of controls between a main editing state and a GIF or sticker editing state, so calling them in
 * pairs keeps the screen consistent.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.view

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.media.util.ActivityUtils
import app.media.util.MediaUtils

import com.jalsavan.videomakerapp.R.id.givProgress
import com.jalsavan.videomakerapp.R.id.horizontalListView
import com.jalsavan.videomakerapp.R.id.ivAddGif
import com.jalsavan.videomakerapp.R.id.ivAllTransitions
import com.jalsavan.videomakerapp.R.id.ivBack
import com.jalsavan.videomakerapp.R.id.ivDone
import com.jalsavan.videomakerapp.R.id.ivDots
import com.jalsavan.videomakerapp.R.id.ivMuteUnMute
import com.jalsavan.videomakerapp.R.id.ivPlayPauseSlideShow
import com.jalsavan.videomakerapp.R.id.ivReset
import com.jalsavan.videomakerapp.R.id.ivSlider
import com.jalsavan.videomakerapp.R.id.llDialog
import com.jalsavan.videomakerapp.R.id.pbLoader
import com.jalsavan.videomakerapp.R.id.rlAds
import com.jalsavan.videomakerapp.R.id.rlAllTransitions
import com.jalsavan.videomakerapp.R.id.rlGif
import com.jalsavan.videomakerapp.R.id.rlGifView
import com.jalsavan.videomakerapp.R.id.rlMusic
import com.jalsavan.videomakerapp.R.id.rlPreviewTheme
import com.jalsavan.videomakerapp.R.id.rlProgress
import com.jalsavan.videomakerapp.R.id.rlSave
import com.jalsavan.videomakerapp.R.id.rlTransitions
import com.jalsavan.videomakerapp.R.id.rlUpperView
import com.jalsavan.videomakerapp.R.id.rlViewContainer
import com.jalsavan.videomakerapp.R.id.rvGifSs
import com.jalsavan.videomakerapp.R.id.rvGlTransitions
import com.jalsavan.videomakerapp.R.id.sfvRenderView
import com.jalsavan.videomakerapp.R.id.stickerViewTempGif
import com.jalsavan.videomakerapp.R.id.tvAllTransitions
import com.jalsavan.videomakerapp.R.id.tvDuration
import com.jalsavan.videomakerapp.R.id.tvGif
import com.jalsavan.videomakerapp.R.id.tvMakeYourOwn
import com.jalsavan.videomakerapp.R.id.tvMusic
import com.jalsavan.videomakerapp.R.id.tvProcessMsg
import com.jalsavan.videomakerapp.R.id.tvReplaceImages
import com.jalsavan.videomakerapp.R.id.tvSave

import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.slideshowmaker.transitions.TransitionAdapter
import com.jalsavan.videomakerapp.createchance.demo.HorizontalListView
import com.jalsavan.videomakerapp.createchance.demo.ImageGroupListener
import com.jalsavan.videomakerapp.createchance.demo.utils.DemoUtils
import com.jalsavan.videomakerapp.createchance.imageeditor.IEPreviewView
import com.jalsavan.videomakerapp.utils.view.MyGifImageView
import com.xiaopo.flying.sticker.StickerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

/**
 * Holds no UI state of its own beyond the inflated tree and the click subject; each visibility or
 * selection is read from and written to the views themselves, so repeated calls just overwrite the
 * same properties.
 */
class SlideShowMakerView(private val navigator: SlideShowNavigator) : View.OnClickListener {

    /**
     * The layout is obtained from navigator.activity once, when this object is constructed.
     */
    private val rootView = MediaUtils.inflateLayoutSafe(navigator.activity, R.layout.activity_slide_show_maker)

    /**
     * A PublishSubject only hands a click to observers already subscribed at that moment, so taps
     * made before anyone subscribes to getClickEvents are lost and never replayed.
     */
    private val clickSubject = PublishSubject.create<Int>()


    /**
     * Returned as a plain Observable, so callers can subscribe but cannot push their own ids into
     * the stream.
     */
    fun getClickEvents(): Observable<Int> = clickSubject

    /**
     * Until this runs, none of the controls has a listener and no clicks reach the subject;
     * calling it again only sets the same listener once more.
     */
    fun initViews() {
        bindClickListeners()
    }

    /**
     * Registers this object as the listener for thirteen controls, so each tap on them goes
     * through onClick into clickSubject.
     */
    private fun bindClickListeners() {
        rootView.findViewById<AppCompatImageView>(ivBack).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(tvMusic).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(ivMuteUnMute).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(tvSave).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(rlAllTransitions).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(rlProgress).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(tvGif).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(ivDone).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(ivAddGif).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(ivReset).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(tvMakeYourOwn).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(tvReplaceImages).setOnClickListener(this)
    }

    // --- View Manipulation Methods ---
    fun clearViewContainer() = rootView.findViewById<RelativeLayout>(rlViewContainer).removeAllViews()
    /**
     * Puts the all-transitions toggle back to its unselected icon and gray label and deselects
     * every item in the horizontal list, whereas showTransitionsSelected changes only the icon and
     * label and leaves the list alone.
     */
    fun resetTransitionsSelection() {
        rootView.findViewById<AppCompatImageView>(ivAllTransitions).setImageResource(R.drawable.ic_transition_normal)
        rootView.findViewById<AppCompatTextView>(tvAllTransitions).setTextColor(ContextCompat.getColor(navigator.activity,
            R.color.gray))
        rootView.findViewById<HorizontalListView>(horizontalListView).setAllSelected(false)
    }
    /**
     * Changes only the selection flag in the horizontal list; the all-transitions icon and label
     * keep their current look.
     */
    fun setAllTransitionsSelected(isSelected:Boolean){
        rootView.findViewById<HorizontalListView>(horizontalListView).setAllSelected(isSelected)
    }
    fun showTransitionsSelected() {
        rootView.findViewById<AppCompatImageView>(ivAllTransitions).setImageResource(R.drawable.ic_transition_selected)
        rootView.findViewById<AppCompatTextView>(tvAllTransitions).setTextColor(ContextCompat.getColor(navigator.activity,
            R.color.white))

    }
    /**
     * Forwards the playback time to the sticker view so it can follow the slideshow position.
     */
    fun setStickerCurrentMillis(currentMillis: Long)=rootView.findViewById<StickerView>(stickerViewTempGif).setCurrentMillis(currentMillis)
    fun setDuration(duration: String) = rootView.findViewById<AppCompatTextView>(tvDuration).setText(duration)

    /**
     * Installs the adapter on the transitions list without making it visible; showTransitionsList
     * does that.
     */
    fun setGlTransitionAdapter(glTransitionAdapter: TransitionAdapter)=rootView.findViewById<CustomRecyclerView>(rvGlTransitions).setAdapter(glTransitionAdapter)

    fun scrollHorizontalList(x: Int, y: Int) {
        rootView.findViewById<HorizontalListView>(horizontalListView).scrollTo(x, y)
    }

    /**
     * Sets square thumbnails, since height and width both receive imageSizes, and pads both ends
     * by half the screen width minus one group width; for example, screenWidth 1080 and groupWidth
     * 120 give 540 - 120 = 420 px on each side. Vertical padding is 2 dp converted to pixels, and
     * the list is left disabled until setHorizontalListEnabled(true) is called.
     */
    fun setupHorizontalList(screenWidth: Int, groupWidth: Int, imageSizes: Int,mGroupListener:ImageGroupListener) {
        rootView.findViewById<HorizontalListView>(horizontalListView).setImageHeight(imageSizes)
        rootView.findViewById<HorizontalListView>(horizontalListView).setImageWidth(imageSizes)
        rootView.findViewById<HorizontalListView>(horizontalListView).setStartPaddingWidth(screenWidth / 2 - groupWidth)
        rootView.findViewById<HorizontalListView>(horizontalListView).setEndPaddingWidth(screenWidth / 2 - groupWidth)
        rootView.findViewById<HorizontalListView>(horizontalListView).setGroupPaddingWidth( groupWidth)
        rootView.findViewById<HorizontalListView>(horizontalListView).setPaddingVerticalHeight( DemoUtils.dpToPx(navigator.activity, 2f))
        rootView.findViewById<HorizontalListView>(horizontalListView).setSelectedGroupBg(
            ContextCompat.getDrawable(navigator.activity, R.drawable.shape_solid_white_corner_10)
        )
        rootView.findViewById<HorizontalListView>(horizontalListView).setImageGroupListener(mGroupListener)
        rootView.findViewById<HorizontalListView>(horizontalListView).listEnabled=false
    }
    /**
     * Makes the progress image visible before handing it the animation drawable;
     * setProgressFrameDuration adjusts the frame timing separately.
     */
    fun showProgressAnimation(progressAnimationDrawable: AnimationDrawable) {
        rootView.findViewById<MyGifImageView>(givProgress).visibility = View.VISIBLE
        rootView.findViewById<MyGifImageView>(givProgress).animationDrawable = progressAnimationDrawable
    }
    fun setProgressFrameDuration(duration:Int){ rootView.findViewById<MyGifImageView>(givProgress).frameDuration = duration }
    fun setMusicText(musicName: String?) = rootView.findViewById<AppCompatTextView>(tvMusic).setText(musicName)

    /**
     * resId is a drawable resource id, so the caller chooses which mute or unmute icon to show.
     */
    fun setMuteIcon(resId: Int) {
        rootView.findViewById<AppCompatImageView>(ivMuteUnMute).setImageResource(resId)
    }

    /**
     * Replaces the list's items outright, whereas updateImageItems also passes a current index
     * along with the new items.
     */
    fun setImageItems(imageItemList: ArrayList<HorizontalListView.ImageItem>, showSlider: Boolean) {
        rootView.findViewById<HorizontalListView>(horizontalListView).setImageItems(imageItemList, showSlider)
    }

    /**
     * Shows the slider and duration label, removes the play button from the layout with GONE, and
     * scrolls the list back to its start; showSliderControls shows the dots as well but does not
     * touch the play button or the scroll position.
     */
    fun showSliderMode() {
        rootView.findViewById<AppCompatImageView>(ivSlider).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).visibility = View.GONE
        rootView.findViewById<HorizontalListView>(horizontalListView).scrollTo(0, 0)
    }

    fun setProcessMessage(message: String)=rootView.findViewById<AppCompatTextView>(tvProcessMsg).setText(message)

        /**
         * Applies the original size, lock state, border and icon visibility to the sticker view in
         * that order, in one call.
         */
        fun setStickerSettings(
        originalWidth: Int,
        originalHeight: Int,
        isLocked: Boolean,
        showBorder: Boolean,
        showIcons: Boolean
    ) {
        rootView.findViewById<StickerView>(stickerViewTempGif).setOriginalSize(originalWidth, originalHeight)
        rootView.findViewById<StickerView>(stickerViewTempGif).setLocked(isLocked)
        rootView.findViewById<StickerView>(stickerViewTempGif).setShowBorder(showBorder)
        rootView.findViewById<StickerView>(stickerViewTempGif).setShowIcons(showIcons)
    }

    /**
     * Changes only the original size and leaves lock, border and icon settings as they are.
     */
    fun setStickerOriginalSize(width: Int, height: Int) {
        rootView.findViewById<StickerView>(stickerViewTempGif).setOriginalSize(width, height)
    }

    /**
     * setupHorizontalList leaves the list disabled, so this is the call that makes it respond
     * again.
     */
    fun setHorizontalListEnabled(enabled: Boolean) {
        rootView.findViewById<HorizontalListView>(horizontalListView).listEnabled = enabled
    }

    fun showGifText() {
        rootView.findViewById<AppCompatTextView>(tvGif).visibility = View.VISIBLE
    }

    fun showRenderView() {
        rootView.findViewById<IEPreviewView>(sfvRenderView).visibility = View.VISIBLE
    }

    /**
     * Expects one of the View visibility constants, VISIBLE, INVISIBLE or GONE.
     */
    fun setPreviewThemeVisibility(visibility: Int) {
        rootView.findViewById<RelativeLayout>(rlPreviewTheme).visibility = visibility
    }

    fun setResetVisibility(visibility: Int) {
        rootView.findViewById<AppCompatImageView>(ivReset).visibility = visibility
    }

    fun showMuteButton() {
        rootView.findViewById<AppCompatImageView>(ivMuteUnMute).visibility = View.VISIBLE
    }

    /**
     * Sets the play icon and makes the button visible in the same call, so it also undoes an
     * earlier hidePlayButton.
     */
    fun showPlayButton() {
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).setImageResource(R.drawable.ic_play)
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).visibility = View.VISIBLE
    }

    /**
     * While the slideshow plays, the same button shows the pause icon.
     */
    fun showPauseButton() {
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).setImageResource(R.drawable.ic_pause_small)
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).visibility = View.VISIBLE
    }

    /**
     * Hands out the dialog container so the caller can fill or show it; this class never changes
     * it.
     */
    fun getDialogLayout(): View = rootView.findViewById<LinearLayout>(llDialog)

    fun showProgressLayout() {
        rootView.findViewById<RelativeLayout>(rlProgress).visibility = View.VISIBLE
    }

    fun getGifViewLayout(): RelativeLayout = rootView.findViewById<RelativeLayout>(rlGifView)

    /**
     * Shows the save layout, and only when shouldLoadAds is true passes the rlAds container and
     * the activity to ActivityUtils.loadBannerAd.
     */
    fun showSaveLayout(shouldLoadAds: Boolean) {
        rootView.findViewById<RelativeLayout>(rlSave).visibility = View.VISIBLE
        if(shouldLoadAds) ActivityUtils.loadBannerAd(rootView.findViewById<RelativeLayout>(rlAds), navigator.activity
        )
    }

    /**
     * The GIF list is looked up as CustomRecyclerView but returned as a plain RecyclerView.
     */
    fun getGifRecyclerView(): RecyclerView = rootView.findViewById<CustomRecyclerView>(rvGifSs)

    /**
     * Shows slider, duration and dots without touching the play button or the GIF list.
     */
    fun showSliderControls() {
        rootView.findViewById<AppCompatImageView>(ivSlider).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivDots).visibility = View.VISIBLE
    }

    fun getStickerView(): StickerView = rootView.findViewById<StickerView>(stickerViewTempGif)

    /**
     * Only the view id is sent, so subscribers tell the buttons apart by comparing against the
     * R.id values.
     */
    override fun onClick(v: View) {
        clickSubject.onNext(v.id)
    }

    /**
     * Forwards currentIndex together with the new items, so the list can base its update on that
     * position.
     */
    fun updateImageItems(
        currentIndex: Int,
        imageItemList: java.util.ArrayList<HorizontalListView.ImageItem>,
        showSlider: Boolean
    ) {
        rootView.findViewById<HorizontalListView>(horizontalListView).updateImageItems(currentIndex,imageItemList, showSlider)
    }

    /**
     * The same container that clearViewContainer empties, so views added through this reference
     * disappear when that method runs.
     */
    fun getViewContainer(): RelativeLayout = rootView.findViewById<RelativeLayout>(rlViewContainer)
    fun showTransitionsList() {
        rootView.findViewById<CustomRecyclerView>(rvGlTransitions).visibility = View.VISIBLE
    }
    /**
     * The whole inflated layout; this class never adds it to a window itself.
     */
    fun getRootView(): View = rootView

    fun getHorizontalListView(): HorizontalListView = rootView.findViewById<HorizontalListView>(horizontalListView)
    fun getRenderView(): IEPreviewView = rootView.findViewById<IEPreviewView>(sfvRenderView)

    fun getGifLayout(): ViewGroup = rootView.findViewById<RelativeLayout>(rlGif)

    /**
     * INVISIBLE keeps the music row's space in the layout, so neighbouring views do not move.
     */
    fun hideMusicLayout() {
        rootView.findViewById<RelativeLayout>(rlMusic).visibility = View.INVISIBLE
    }

    fun hidePlayButton() {
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).visibility = View.GONE
    }

    fun hideGifText() {
        rootView.findViewById<AppCompatTextView>(tvGif).visibility = View.GONE
    }

    fun getPreviewThemeLayout(): View = rootView.findViewById<RelativeLayout>(rlPreviewTheme)

    /**
     * Uses INVISIBLE, so the loader's space stays reserved after it is hidden.
     */
    fun hideLoader() {
        rootView.findViewById<ProgressBar>(pbLoader).visibility = View.INVISIBLE
    }

    /**
     * GONE, unlike the loader above, releases the progress layout's space.
     */
    fun hideProgressLayout() {
        rootView.findViewById<RelativeLayout>(rlProgress).visibility = View.GONE
    }

    fun hideSaveLayout() {
        rootView.findViewById<RelativeLayout>(rlSave).visibility = View.GONE
    }

    /**
     * Both transition areas become INVISIBLE, which keeps the space they take in the layout.
     */
    fun hideTransitions() {
        rootView.findViewById<RelativeLayout>(rlTransitions).visibility = View.INVISIBLE
        rootView.findViewById<RelativeLayout>(rlAllTransitions).visibility = View.INVISIBLE
    }

    /**
     * Closes the GIF list, sets the add button back to the plus icon and restores slider, duration
     * and dots; these steps match the hide branch of toggleGifList.
     */
    fun hideGifListWithControls() {
        rootView.findViewById<CustomRecyclerView>(rvGifSs).visibility = View.GONE
        rootView.findViewById<AppCompatImageView>(ivAddGif).setImageResource(R.drawable.ic_plus)
        rootView.findViewById<AppCompatImageView>(ivSlider).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivDots).visibility = View.VISIBLE
    }

    /**
     * Performs exactly the same steps as hideGifListWithControls.
     */
    fun hideGifListWithSlider() {
        rootView.findViewById<CustomRecyclerView>(rvGifSs).visibility = View.GONE
        rootView.findViewById<AppCompatImageView>(ivAddGif).setImageResource(R.drawable.ic_plus)
        rootView.findViewById<AppCompatImageView>(ivSlider).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivDots).visibility = View.VISIBLE
    }

    /**
     * Forces a redraw of the list, which is useful after its items or selection change without a
     * layout pass.
     */
    fun invalidateHorizontalList() {
        rootView.findViewById<HorizontalListView>(horizontalListView).invalidate()
    }

    /**
     * Enters GIF editing: hides play, save and the GIF label, makes the upper bar INVISIBLE so it
     * keeps its space, shows the GIF area, Done button, duration and dots, and makes the sticker
     * view visible and editable with icons, border and no lock. showMainEditingState undoes each
     * of these steps.
     */
    fun showGifEditingState() {
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).visibility = View.GONE
        rootView.findViewById<AppCompatTextView>(tvSave).visibility = View.GONE
        rootView.findViewById<AppCompatTextView>(tvGif).visibility = View.GONE
        rootView.findViewById<LinearLayout>(rlUpperView).visibility = View.INVISIBLE
        rootView.findViewById<RelativeLayout>(rlGifView).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivDone).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivDots).visibility = View.VISIBLE
        rootView.findViewById<StickerView>(stickerViewTempGif).visibility = View.VISIBLE
        rootView.findViewById<StickerView>(stickerViewTempGif).setShowIcons(true)
        rootView.findViewById<StickerView>(stickerViewTempGif).setShowBorder(true)
        rootView.findViewById<StickerView>(stickerViewTempGif).setLocked(false)
    }

    /**
     * Leaves GIF editing: restores the main controls, hides the GIF area and Done button, and
     * locks and hides the sticker view with its icons and border off. Unlike the GIF state, it
     * also empties rlGif and scrolls the list back to its start, so views added there are dropped
     * and must be added again next time.
     */
    fun showMainEditingState() {
        rootView.findViewById<LinearLayout>(rlUpperView).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvSave).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvGif).visibility = View.VISIBLE
        rootView.findViewById<RelativeLayout>(rlGifView).visibility = View.GONE
        rootView.findViewById<AppCompatImageView>(ivDone).visibility = View.GONE
        rootView.findViewById<AppCompatImageView>(ivPlayPauseSlideShow).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivSlider).visibility = View.VISIBLE
        rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.VISIBLE
        rootView.findViewById<AppCompatImageView>(ivDots).visibility = View.VISIBLE
        rootView.findViewById<StickerView>(stickerViewTempGif).visibility = View.GONE
        rootView.findViewById<StickerView>(stickerViewTempGif).setShowIcons(false)
        rootView.findViewById<StickerView>(stickerViewTempGif).setShowBorder(false)
        rootView.findViewById<StickerView>(stickerViewTempGif).setLocked(true)
        rootView.findViewById<RelativeLayout>(rlGif).removeAllViews()
        rootView.findViewById<HorizontalListView>(horizontalListView).scrollTo(0, 0)
    }


    /**
     * Uses the GIF list's own visibility as the toggle state. When the list is visible it is
     * removed and the plus icon returns; otherwise the list appears, the add button shows a back
     * icon, and slider, duration and dots turn INVISIBLE so their space stays reserved. A list
     * left INVISIBLE by other code counts as hidden and is opened.
     */
    fun toggleGifList() {
        if (rootView.findViewById<CustomRecyclerView>(rvGifSs).visibility == View.VISIBLE) {
            rootView.findViewById<CustomRecyclerView>(rvGifSs).visibility = View.GONE
            rootView.findViewById<AppCompatImageView>(ivAddGif).setImageResource(R.drawable.ic_plus)
            rootView.findViewById<AppCompatImageView>(ivSlider).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(ivDots).visibility = View.VISIBLE
        } else {
            rootView.findViewById<CustomRecyclerView>(rvGifSs).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(ivAddGif).setImageResource(R.drawable.ic_back_white)
            rootView.findViewById<AppCompatImageView>(ivSlider).visibility = View.INVISIBLE
            rootView.findViewById<AppCompatTextView>(tvDuration).visibility = View.INVISIBLE
            rootView.findViewById<AppCompatImageView>(ivDots).visibility = View.INVISIBLE
        }
    }
}
