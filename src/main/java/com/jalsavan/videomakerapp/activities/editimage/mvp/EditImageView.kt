/*
 * Inflates the image-editing screen once and gives a presenter access to it through view lookups,
 * setters and a stream of clicked view ids. Each accessor and setter calls findViewById on the
 * inflated root every time instead of keeping view references. Clicks on the bound controls all go
 * through one onClick into a PublishSubject, which does not replay, so subscribers only see clicks
 * made after they subscribe. No click reaches that stream until initListeners has run. The tab
 * lock flags only take effect when setImageModel is called before resetOptionsState.
 */
package com.jalsavan.videomakerapp.activities.editimage.mvp

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.media.util.MediaUtils

import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.editimage.filter.FilterAdapter
import com.jalsavan.videomakerapp.activities.editimage.font.FontAdapter
import com.jalsavan.videomakerapp.activities.editimage.sticker.StickerAdapter
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel
import com.jalsavan.videomakerapp.utils.view.CircularImageView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.xiaopo.flying.sticker.StickerImageView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Acts as its own click listener, so every bound control shares the single onClick below. The
 * navigator is used only to supply the activity for inflation.
 */
class EditImageView(private val navigator: EditImageNavigator) : View.OnClickListener {

    /**
     * Built during construction, so the navigator's activity must already exist when this class is
     * created. Every lookup in the class searches this one tree.
     */
    private val rootView: View =
        MediaUtils.inflateLayoutSafe(navigator.activity, R.layout.activity_edit_image)

    /**
     * Carries view ids rather than views. Nothing is buffered, so a click made before anyone
     * subscribes is lost.
     */
    private val clickSubject = PublishSubject.create<Int>()

    /**
     * While this stays null, resetOptionsState leaves the frame, overlay and filter tabs at
     * whatever visibility they already had.
     */
    private var imageModel: ImageModel? = null

    /**
     * Binds sixteen controls. The font list, seek bars and color preview image are not bound here;
     * they report through adapters or their own listeners instead. Calling this again only
     * reassigns the same listener.
     */
    private fun bindClickListeners() {
        rootView.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvImage).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvDuration).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvAddText).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvAddSticker).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(R.id.ivDone).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvFilter).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvFrame).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvOverlay).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(R.id.ivDoneTextEditing).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(R.id.ivAlignLeft).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(R.id.ivAlignCenter).setOnClickListener(this)
        rootView.findViewById<AppCompatImageView>(R.id.ivAlignRight).setOnClickListener(this)
        rootView.findViewById<CardView>(R.id.cvColor).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvCurrentImage).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tvAllImages).setOnClickListener(this)
    }

    /**
     * A view can have only one parent, so passing a view that is already attached somewhere makes
     * addView throw instead of moving it.
     */
    fun attachStickerView(sivEdit: StickerImageView) {
        rootView.findViewById<ConstraintLayout>(R.id.rlMainEdit).addView(sivEdit)
    }

    fun getAddTextView(): AppCompatTextView = rootView.findViewById(R.id.tvAddText)

    fun getDurationLayout(): View = rootView.findViewById<RelativeLayout>(R.id.rlDuration)

    fun getDurationView(): AppCompatTextView = rootView.findViewById(R.id.tvDuration)

    /**
     * Custom getters like this one query the tree on each access, so callers never hold a stale
     * reference but pay for a lookup each time.
     */
    val textEditor: AppCompatEditText get() = rootView.findViewById(R.id.edtText)

    val mainEditLayout: View get() = rootView.findViewById<ConstraintLayout>(R.id.rlMainEdit)

    fun getFilterList(): View = rootView.findViewById<CustomRecyclerView>(R.id.rvFilter)

    fun getFilterView(): AppCompatTextView = rootView.findViewById(R.id.tvFilter)

    fun getFrameList(): View = rootView.findViewById<CustomRecyclerView>(R.id.rvFrame)

    fun getFrameView(): AppCompatTextView = rootView.findViewById(R.id.tvFrame)

    val imageView: AppCompatTextView get() = rootView.findViewById(R.id.tvImage)

    /**
     * Typed as ViewGroup so callers can add or remove children in the options area.
     */
    fun getOptionsContainer(): ViewGroup = rootView.findViewById<RelativeLayout>(R.id.rlOptionsContent)

    fun getOverlayList(): View = rootView.findViewById<CustomRecyclerView>(R.id.rvOverlay)

    fun getOverlayView(): AppCompatTextView = rootView.findViewById(R.id.tvOverlay)

    val stickerList: View get() = rootView.findViewById<CustomRecyclerView>(R.id.rvStickers)

    /**
     * Only the id is forwarded, so subscribers tell sources apart by comparing it with R.id
     * constants.
     */
    override fun onClick(v: View) {
        clickSubject.onNext(v.id)
    }

    val addStickerView: AppCompatTextView get() = rootView.findViewById(R.id.tvAddSticker)

    val textContentLayout: View get() = rootView.findViewById<RelativeLayout>(R.id.llTextContent)

    fun getToolbar(): View = rootView.findViewById<Toolbar>(R.id.tbMain)

    fun getRootView(): View = rootView

    /**
     * Exposed as Observable so callers can subscribe but cannot push their own ids into the
     * subject.
     */
    fun getClickEvents(): Observable<Int> = clickSubject

    fun hideDoneButton() {
        rootView.findViewById<AppCompatImageView>(R.id.ivDone).visibility = View.GONE
    }

    /**
     * resetOptionsState never restores tvImage visibility, so once hidden this tab stays hidden
     * until a caller sets it visible directly.
     */
    fun hideImageTab() {
        rootView.findViewById<AppCompatTextView>(R.id.tvImage).visibility = View.GONE
    }

    /**
     * Must run before clicks are expected, since clicks produce no events until the listeners are
     * bound.
     */
    fun initListeners() {
        bindClickListeners()
    }

    /**
     * Returns all seven option tabs to their default icon and 0.6 alpha and hides all six option
     * panels while keeping their container visible. Afterwards no tab is highlighted and no panel
     * is open.
     */
    fun resetOptionsState() {
        rootView.findViewById<AppCompatTextView>(R.id.tvImage)
            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_image, 0, 0)
        rootView.findViewById<AppCompatTextView>(R.id.tvDuration)
            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_duration, 0, 0)
        rootView.findViewById<AppCompatTextView>(R.id.tvAddSticker)
            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_stickers, 0, 0)
        rootView.findViewById<AppCompatTextView>(R.id.tvFrame)
            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_frame, 0, 0)
        rootView.findViewById<AppCompatTextView>(R.id.tvOverlay)
            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overlay, 0, 0)
        rootView.findViewById<AppCompatTextView>(R.id.tvFilter)
            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filters, 0, 0)
        rootView.findViewById<AppCompatTextView>(R.id.tvAddText)
            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text, 0, 0)

        rootView.findViewById<AppCompatTextView>(R.id.tvImage).alpha = 0.6f
        rootView.findViewById<AppCompatTextView>(R.id.tvDuration).alpha = 0.6f
        rootView.findViewById<AppCompatTextView>(R.id.tvAddSticker).alpha = 0.6f
        rootView.findViewById<AppCompatTextView>(R.id.tvFrame).alpha = 0.6f
        rootView.findViewById<AppCompatTextView>(R.id.tvOverlay).alpha = 0.6f
        rootView.findViewById<AppCompatTextView>(R.id.tvFilter).alpha = 0.6f
        rootView.findViewById<AppCompatTextView>(R.id.tvAddText).alpha = 0.6f

        rootView.findViewById<RelativeLayout>(R.id.rlOptionsContent).visibility = View.VISIBLE
        rootView.findViewById<RelativeLayout>(R.id.rlDuration).visibility = View.GONE
        rootView.findViewById<CustomRecyclerView>(R.id.rvStickers).visibility = View.GONE
        rootView.findViewById<CustomRecyclerView>(R.id.rvFrame).visibility = View.GONE
        rootView.findViewById<CustomRecyclerView>(R.id.rvOverlay).visibility = View.GONE
        rootView.findViewById<CustomRecyclerView>(R.id.rvFilter).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.llTextContent).visibility = View.GONE

        // Hide the tabs whose feature is locked for the current image
        imageModel?.let {
            // Each locked flag hides its tab with GONE and each unlocked flag shows it, so a tab
            // hidden for one image comes back for the next. For example, frame locked and overlay
            // unlocked gives tvFrame GONE and tvOverlay VISIBLE.
            if (it.isFrameLocked) {
                rootView.findViewById<AppCompatTextView>(R.id.tvFrame).visibility = View.GONE
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tvFrame).visibility = View.VISIBLE
            }
            if (it.isOverlayLocked) {
                rootView.findViewById<AppCompatTextView>(R.id.tvOverlay).visibility = View.GONE
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tvOverlay).visibility = View.VISIBLE
            }
            if (it.isFilterLocked) {
                rootView.findViewById<AppCompatTextView>(R.id.tvFilter).visibility = View.GONE
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tvFilter).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each argument is a color int applied as a color filter in the default SRC_ATOP mode, tinting
     * the whole icon.
     */
    fun setAlignColors(leftColor: Int, centerColor: Int, rightColor: Int) {
        rootView.findViewById<AppCompatImageView>(R.id.ivAlignLeft).setColorFilter(leftColor)
        rootView.findViewById<AppCompatImageView>(R.id.ivAlignCenter).setColorFilter(centerColor)
        rootView.findViewById<AppCompatImageView>(R.id.ivAlignRight).setColorFilter(rightColor)
    }

    /**
     * Only bottom padding is set. Left, top and right padding are forced to zero, which overrides
     * any padding from the layout. The font list is not padded here.
     */
    fun setBottomPadding(padding: Int) {
        rootView.findViewById<CustomRecyclerView>(R.id.rvStickers).setPadding(0, 0, 0, padding)
        rootView.findViewById<CustomRecyclerView>(R.id.rvFrame).setPadding(0, 0, 0, padding)
        rootView.findViewById<CustomRecyclerView>(R.id.rvOverlay).setPadding(0, 0, 0, padding)
        rootView.findViewById<CustomRecyclerView>(R.id.rvFilter).setPadding(0, 0, 0, padding)
        rootView.findViewById<CustomRecyclerView>(R.id.rvStickers).setPadding(0, 0, 0, padding)
    }

    fun setColorPreview(colorDrawable: ColorDrawable) {
        rootView.findViewById<CircularImageView>(R.id.ivColor).setImageDrawable(colorDrawable)
    }

    fun setFiltersAdapter(filtersAdapter: FilterAdapter) {
        rootView.findViewById<CustomRecyclerView>(R.id.rvFilter).adapter = filtersAdapter
    }

    fun setFontTypeAdapter(fontTypeListAdapter: FontAdapter) {
        rootView.findViewById<CustomRecyclerView>(R.id.rvFont).adapter = fontTypeListAdapter
    }

    fun setFrameAdapter(frameAdapter: StickerAdapter) {
        rootView.findViewById<CustomRecyclerView>(R.id.rvFrame).adapter = frameAdapter
    }

    /**
     * Only stores the model. Nothing on screen changes until resetOptionsState runs.
     */
    fun setImageModel(imageModel: ImageModel?) {
        this.imageModel = imageModel
    }

    fun setOpacityListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        rootView.findViewById<AppCompatSeekBar>(R.id.sbOpacity).setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    /**
     * SeekBar clamps the value into its range. If a listener is already attached, it is called
     * with fromUser false, so listeners should check that flag to ignore programmatic updates.
     */
    fun setOpacityProgress(progress: Int) {
        rootView.findViewById<AppCompatSeekBar>(R.id.sbOpacity).progress = progress
    }

    fun setOpacityText(opacity: String) {
        rootView.findViewById<AppCompatTextView>(R.id.tvOpacity).text = opacity
    }

    fun setOverlayAdapter(overlayAdapter: StickerAdapter) {
        rootView.findViewById<CustomRecyclerView>(R.id.rvOverlay).adapter = overlayAdapter
    }

    fun setShadowListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        rootView.findViewById<AppCompatSeekBar>(R.id.sbShadow).setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    /**
     * toInt truncates toward zero, so a shadow of 12.9 shows progress 12 and fractional distances
     * cannot be shown exactly.
     */
    fun setShadowProgress(progress: Float) {
        rootView.findViewById<AppCompatSeekBar>(R.id.sbShadow).progress = progress.toInt()
    }

    fun setShadowText(shadowDistance: String) {
        rootView.findViewById<AppCompatTextView>(R.id.tvShadow).text = shadowDistance
    }

    fun setStickersAdapter(stickersAdapter: StickerAdapter) {
        rootView.findViewById<CustomRecyclerView>(R.id.rvStickers).adapter = stickersAdapter
    }

    /**
     * Both arguments are drawable resource ids, which lets a caller mark one of the current-image
     * and all-images tabs as selected.
     */
    fun setTabBackgrounds(currentImageTabBackground: Int, allImagesTabBackground: Int) {
        rootView.findViewById<AppCompatTextView>(R.id.tvCurrentImage).setBackgroundResource(currentImageTabBackground)
        rootView.findViewById<AppCompatTextView>(R.id.tvAllImages).setBackgroundResource(allImagesTabBackground)
    }

    fun showDoneButton() {
        rootView.findViewById<AppCompatImageView>(R.id.ivDone).visibility = View.VISIBLE
    }

    /**
     * The progress is set before the new listener is attached. Swapping the two calls could let
     * the new listener react to this programmatic change as if the user had moved the bar.
     */
    fun setIndicatorProgress(progress: Float, seekChangeListener: OnSeekChangeListener) {
        rootView.findViewById<IndicatorSeekBar>(R.id.indicatorSeekBar).setProgress(progress)
        rootView.findViewById<IndicatorSeekBar>(R.id.indicatorSeekBar)
            .setOnSeekChangeListener(seekChangeListener)
    }
}
