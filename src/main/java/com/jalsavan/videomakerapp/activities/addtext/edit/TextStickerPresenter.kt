/*
 * Drives a screen for editing a single text sticker on a StickerImageView canvas and returns the
 * result to the calling activity as an ImageModel. start() runs setup, which reads the intent
 * extras (either an existing model or a preview width and height), subscribes view clicks and font
 * clicks into the shared CompositeDisposable, wires the seek bars and builds the canvas. The
 * sticker is loaded only after the canvas's first global layout, and the text watcher is attached
 * only after that. Each edit control updates the preview EditText, the current TextSticker and a
 * style field, sets hasChanges and invalidates the canvas. Export packs the size, background
 * colour, a preview bitmap and every sticker's data into the result, and dispose() releases the
 * subscriptions.
 */
package com.jalsavan.videomakerapp.activities.addtext.edit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.media.util.AppPaths
import app.media.util.DialogHelper
import app.media.util.MediaUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.editimage.font.FontAdapter
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel
import com.jalsavan.videomakerapp.utils.view.ColorFlagView
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerImageView
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.ZoomIconEvent
import com.xiaopo.flying.sticker.models.ThemeStickerModel
import com.xiaopo.flying.sticker.utils.StickerData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Registered as the canvas's operation listener; only the click and none-touched callbacks do
 * anything, and the rest are empty.
 */
class TextStickerPresenter(val model: AddTextContextModel, val view: AddTextView, private val compositeDisposable: CompositeDisposable) : StickerView.OnStickerOperationListener {

    /**
     * Set only when the launching intent carries "viewModel". Its presence separates editing an
     * existing sticker (delete button shown, background and style read from it) from creating a
     * new one.
     */
    private var imageModel: ImageModel? = null
    /**
     * Set by every edit handler, including typing; requestClose uses it together with non-empty
     * text to decide whether to ask before leaving.
     */
    private var hasChanges = false
    /**
     * Canvas size in pixels. It starts from AppPaths, is replaced by the model's size or by the
     * intent's "width"/"height" extras, and is written back into the exported model.
     */
    private var width = AppPaths.previewWidth
    private var height = AppPaths.previewHeight
    /**
     * Assigned in createStickerView, the last step of setup; any handler that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sivEdit: StickerImageView
    /**
     * Null until loadSticker runs after the first layout pass, so handlers reach it through ?. and
     * only skip the sticker update until then.
     */
    private var textSticker: TextSticker? = null

    // visual defaults
    private var textColor = 0xFFFFFF
    /**
     * As a signed Int this is 0xFF000000, an opaque black in ARGB, used when no model supplies a
     * background.
     */
    private var backgroundColor = -0x1000000
    private var fontName: String = "roboto.ttf"
    private var textAlign = StickerData.LEFT_ALIGNMENT
    private var shadowDistance = 0
    /**
     * Sticker opacity on a 0..255 scale; the opacity seek bar never lets it drop below 10.
     */
    private var opacity = 255

    /**
     * All wiring happens here; dispose() releases the subscriptions it adds.
     */
    fun start() {
        setup()
    }

    // Event subscriptions
    private fun subscribeViewClicks(): Disposable = view.getClickEvents().subscribe { id ->
        when (id) {
            // Each click id maps to one handler, and ids not listed here are ignored.
            R.id.ivBack -> model.context.onBackPressed()
            R.id.tvDelete -> deleteAndClose()
            R.id.tvExport -> exportResult()
            R.id.ivAlignLeft -> alignTextLeft()
            R.id.ivAlignCenter -> alignTextCenter()
            R.id.ivAlignRight -> alignTextRight()
            R.id.cvColor -> showTextColorPicker()
            R.id.ivColorBg -> showBackgroundColorPicker()
        }
    }

    private fun setup() {
        view.hideDoneButton()
        // Has to run before createStickerView, because it fixes the width, height and imageModel
        // that the canvas size and background come from.
        readIntentExtras()
        compositeDisposable.add(subscribeViewClicks())
        view.setClickListeners()
        setupSeekBars()
        loadFonts()
        // Runs last; it only builds the canvas, and the sticker is placed later, once layout has
        // happened.
        createStickerView()
    }

    private fun loadFonts() {
        // If the asset listing returns null, no font adapter is set and the font list stays empty.
        val fontNames = model.context.assets.list("fonts") ?: return

        val adapter = FontAdapter(model.context, fontNames, model.context.assets)
        // subscribe clicks
        compositeDisposable.add(bindFontSelection(adapter, fontNames))
        view.setFontAdapter(adapter)
    }

    private fun showTextColorPicker() {
        val builder = ColorPickerDialog.Builder(model.context, R.style.AlertDialogCustom)
                .setTitle(model.context.getString(R.string.pick_text_color))
                .setPreferenceName("text")
                .attachAlphaSlideBar(false)
                .setPositiveButton(model.context.getString(R.string.select), ColorEnvelopeListener { envelope, fromUser ->
                    hasChanges = true
                    // The int colour goes to the EditText and the swatch, while the sticker takes
                    // a string, which is why the envelope's hex code gets a '#' prefix.
                    textColor = envelope.color
                    // update edit text color
                    view.editText.setTextColor(textColor)
                    view.setColorPreview(ColorDrawable(textColor))
                    textSticker?.setTextColor("#" + envelope.hexCode)
                    sivEdit.invalidate()
                })
                .setNegativeButton(model.context.getString(R.string.cancel), ColorPickerDismissListener)

        val flagView = ColorFlagView(model.context, R.layout.layout_flag)
        builder.colorPickerView.flagView = flagView
        builder.show()
    }

    /**
     * Stateless handler for the negative button. Being an object, it holds no reference to the
     * presenter or the activity.
     */
    private object ColorPickerDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Only offered for an existing model, so with no imageModel the tap does nothing. On confirm
     * it returns RESULT_OK with "isDelete" set and no "viewModel", which lets the caller tell
     * deletion apart from export.
     */
    private fun deleteAndClose() {
        if (imageModel != null) {
            DialogHelper.showDeleteTextSlideDialog(model.context, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent()
                    intent.putExtra("isDelete", true)
                    model.context.setResult(Activity.RESULT_OK, intent)
                    model.context.finish()
                }
            })
        }
    }

    /**
     * The rebuilt model goes under "viewModel", the same key readIntentExtras reads, so the result
     * can be passed back in to reopen the editor.
     */
    private fun exportResult() {
        val intent = Intent()
        intent.putExtra("viewModel", buildResultModel())
        model.context.setResult(Activity.RESULT_OK, intent)
        model.context.finish()
    }

    /**
     * The three align handlers share one pattern: store the alignment constant, mirror it in the
     * EditText gravity, highlight the chosen button orange and the others white, set the sticker's
     * alignment, re-lay its text with resizeText(false) and redraw.
     */
    private fun alignTextCenter() {
        hasChanges = true
        textAlign = StickerData.CENTER_ALIGNMENT
        view.editText.gravity = Gravity.CENTER
        // The arguments are the left, centre and right button colours in that order, so the orange
        // one marks the active choice.
        view.setAlignmentColors(
                ContextCompat.getColor(model.context, R.color.white),
                ContextCompat.getColor(model.context, R.color.color_gradient_orange),
                ContextCompat.getColor(model.context, R.color.white))
        textSticker?.setTextAlign(textAlign)
        textSticker?.resizeText(false)
        sivEdit.invalidate()
    }

    private fun alignTextLeft() {
        hasChanges = true
        textAlign = StickerData.LEFT_ALIGNMENT
        view.editText.gravity = Gravity.START
        view.setAlignmentColors(
                ContextCompat.getColor(model.context, R.color.color_gradient_orange),
                ContextCompat.getColor(model.context, R.color.white),
                ContextCompat.getColor(model.context, R.color.white))
        textSticker?.setTextAlign(textAlign)
        textSticker?.resizeText(false)
        sivEdit.invalidate()
    }

    private fun alignTextRight() {
        hasChanges = true
        textAlign = StickerData.RIGHT_ALIGNMENT
        view.editText.gravity = Gravity.END
        view.setAlignmentColors(
                ContextCompat.getColor(model.context, R.color.white),
                ContextCompat.getColor(model.context, R.color.white),
                ContextCompat.getColor(model.context, R.color.color_gradient_orange))
        textSticker?.setTextAlign(textAlign)
        textSticker?.resizeText(false)
        sivEdit.invalidate()
    }

    private fun showBackgroundColorPicker() {
        val builder = ColorPickerDialog.Builder(model.context, R.style.AlertDialogCustom)
                .setTitle(model.context.getString(R.string.pick_background_color))
                .setPreferenceName("bg")
                .attachAlphaSlideBar(false)
                .setPositiveButton(model.context.getString(R.string.select), ColorEnvelopeListener { envelope, fromUser ->
                    hasChanges = true
                    // The background lives only on the canvas, not in any sticker;
                    // buildResultModel formats this field into bgPath.
                    backgroundColor = envelope.color
                    sivEdit.setBackgroundColor(backgroundColor)
                })
                .setNegativeButton(model.context.getString(R.string.cancel), BgColorDismissListener)

        val flagView = ColorFlagView(model.context, R.layout.layout_flag)
        builder.colorPickerView.flagView = flagView
        builder.show()
    }

    private object BgColorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Builds a canvas of width by height pixels that fills its parent, with a single zoom icon at
     * the bottom-right corner.
     */
    private fun createStickerView() {
        sivEdit = StickerImageView(model.context, width, height)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        sivEdit.layoutParams = params

        val scaleRadius = model.context.resources.getDimension(R.dimen.dimen_icon_radius)

        val scaleIcon = BitmapStickerIcon(ContextCompat.getDrawable(model.context, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTTOM, "sticker_ic_scale_white_18dp")
        scaleIcon.setIconEvent(ZoomIconEvent())
        scaleIcon.iconRadius = scaleRadius

        sivEdit.setIcons(listOf(scaleIcon))
        sivEdit.isShowIcons = true
        sivEdit.isShowBorder = true
        sivEdit.onStickerOperationListener = this

        if (imageModel != null) {
            // bgPath is read as a colour string here; Color.parseColor throws
            // IllegalArgumentException if it is not one.
            backgroundColor = Color.parseColor(imageModel!!.bgPath)
        }

        sivEdit.setBackgroundColor(backgroundColor)
        view.addStickerView(sivEdit)

        // Global layout fires on every layout pass, so removing the listener first makes
        // loadSticker run only once, after the canvas has been laid out.
        val vto: ViewTreeObserver = sivEdit.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                sivEdit.viewTreeObserver.removeOnGlobalLayoutListener(this)
                loadSticker()
            }
        })
    }

    private fun setupSeekBars() {
        view.setShadowListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                hasChanges = true
                shadowDistance = progress
                view.setShadowText(shadowDistance.toString())
                // The shadow colour is fixed to black for both the preview text and the sticker;
                // only the distance varies.
                MediaUtils.setTextShadow(view.editText, progress, Color.BLACK)
                textSticker?.setShadow(shadowDistance, Color.BLACK)
                sivEdit.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        view.setOpacityListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                hasChanges = true
                // Any progress of 10 or less clamps to 10. For example, progress 4 gives opacity
                // 10 and an EditText alpha of 10/255, about 0.04, while progress 255 gives alpha
                // 1.0.
                opacity = if (progress <= 10) 10 else progress
                // The view's alpha is a 0..1 float, while the sticker takes the same value on its
                // 0..255 scale.
                view.editText.alpha = opacity / 255f
                view.setOpacityText(opacity.toString())
                textSticker?.setOpacity(opacity)
                sivEdit.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Attached only at the end of loadSticker, so the view.setText of an existing model's text
     * does not pass through it and does not set hasChanges.
     */
    private fun setupTextWatcher() {
        view.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                hasChanges = true
                if (textSticker == null) return
                // Puts the edited sticker back if the canvas no longer holds it, so typing always
                // has a visible target.
                if (!sivEdit.stickers.contains(textSticker)) {
                    textSticker?.let { sivEdit.addSticker(it) }
                }

                // Empty input shows the placeholder on the sticker while the EditText itself stays
                // empty, so requestClose then treats the screen as having no text.
                if (s == null || s.isEmpty()) {
                    textSticker?.setText(model.context.getString(R.string.add_text_here))
                } else {
                    textSticker?.setText(s.toString())
                }
                textSticker?.resizeText(false)
                sivEdit.invalidate()
            }
        })
    }

    private fun loadSticker() {
        if (imageModel != null) {
            // Only the first sticker of the model is read.
            val stickerModel = imageModel!!.stickers[0]
            view.setText(stickerModel.text)

            fontName = stickerModel.textFont
            textColor = Color.parseColor(stickerModel.textColor)
            shadowDistance = stickerModel.textShadowDistance.toInt()
            opacity = stickerModel.opacity
            // Case-insensitive match against LEFT, then CENTER; any other string falls through to
            // right alignment. For example, "center" gives CENTER_ALIGNMENT and "justify" gives
            // RIGHT_ALIGNMENT.
            textAlign = if (stickerModel.textAlign.equals(StickerData.LEFT, true)) StickerData.LEFT_ALIGNMENT else if (stickerModel.textAlign.equals(StickerData.CENTER, true)) StickerData.CENTER_ALIGNMENT else StickerData.RIGHT_ALIGNMENT

            val newSticker = MediaUtils.createTextSticker(model.context, stickerModel)
            newSticker.setStickerId(stickerModel.stickerId)
            newSticker.isCustomSticker = true
            // Position and width come from the stored model, but the height passed is the new
            // sticker's own height rather than a stored value.
            sivEdit.addSticker(newSticker, stickerModel.positionX, stickerModel.positionY, width, height, stickerModel.width, newSticker.height, 0.0)

            newSticker.resizeCustomText()

            // Later edits target whatever the canvas reports as its current sticker right after
            // the add.
            textSticker = sivEdit.currentSticker as TextSticker
        } else {
            val newText = model.context.getString(R.string.add_text_here)
            addNewTextSticker(newText, fontName, textColor, shadowDistance, opacity, textAlign)
        }
        setupTextWatcher()
    }

    private fun addNewTextSticker(text: String, fontName: String, textColor: Int, shadowDistance: Int, opacity: Int, textAlign: Int) {
        // New stickers take the current style fields, which at this point still hold the class
        // defaults.
        val newSticker = TextSticker(model.context.applicationContext)
                .setText(text)
                .setTypeface(MediaUtils.loadFont(model.context.assets, fontName), fontName)
                .setTextColor(MediaUtils.formatHexColor(textColor))
                .setShadow(shadowDistance, Color.BLACK)
                .setTextAlign(textAlign)
                .setOpacity(opacity)
                .setTextSize(model.context, model.context.resources.getDimension(R.dimen.xxxLargeSize))
                .setCustomSticker(true)
                .resizeText(false)

        newSticker.setStickerId(sivEdit.lastGeneratedStickerId - 1)
        sivEdit.addSticker(newSticker)
        textSticker = sivEdit.currentSticker as TextSticker
        sivEdit.isLocked = false
    }

    private fun buildResultModel(): ImageModel {
        // The local name shadows the presenter's model property, which is why the context is
        // reached through this.model below.
        val model = ImageModel()
        model.width = width
        model.height = height
        model.bgType = 3
        model.bgPath = MediaUtils.formatHexColor(backgroundColor)
        // The preview is a bitmap of the canvas at exactly the stored width and height, saved to a
        // temporary file whose path is kept.
        model.previewPath = MediaUtils.saveTempBitmap(this.model.context, sivEdit.createBitmap(width, height, false))

        val newStickers: MutableList<ThemeStickerModel> = ArrayList()
        // Every sticker on the canvas is serialised in canvas order, not only the edited one.
        for (sticker in sivEdit.stickers) {
            val dataModel = sivEdit.getData(sticker)
            newStickers.add(dataModel)
        }
        model.stickers = newStickers
        return model
    }

    // Activity helpers
    fun requestClose() {
        // Asks for confirmation only when something changed and the text is non-empty. Otherwise,
        // and on discard, the activity finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (hasChanges && !TextUtils.isEmpty(view.editText.text)) {
            DialogHelper.showDiscardTextSlideDialog(model.context, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    model.context.finish()
                }
            }, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // do nothing
                }
            })
        } else {
            model.context.finish()
        }
    }

    // StickerView callbacks
    override fun onStickerDeleted(sticker: Sticker) {}

    override fun onStickerFlipped(sticker: Sticker) {}

    override fun onStickerDoubleTapped(sticker: Sticker) {}

    override fun onStickerZoomFinished(sticker: Sticker) {}

    override fun onStickerTouchedDown(sticker: Sticker) {}

    override fun onStickerClicked(sticker: Sticker) {
        // Only a tap on the edited sticker focuses the EditText and opens the keyboard; taps on
        // any other sticker are ignored.
        if (sticker == textSticker) {
            MediaUtils.showKeyboard(model.context, view.editText)
            view.editText.requestFocus()
        }
    }

    override fun onNoneStickerTouched() {
        view.editText.clearFocus()
        // A tap on empty canvas is the only path that hides the keyboard from here.
        MediaUtils.hideKeyboardFromView(model.context, view.editText)
    }

    override fun onStickerAdded(sticker: Sticker) {}

    override fun onStickerDragFinished(sticker: Sticker) {}

    private fun readIntentExtras() {
        val intent = model.context.intent
        // "viewModel" takes precedence, and the width and height extras are ignored when it is
        // present. If that extra resolves to null, the following !! throws.
        if (intent.hasExtra("viewModel")) {
            imageModel = intent.getParcelableExtra("viewModel")
            width = imageModel!!.width
            height = imageModel!!.height
            view.showDeleteButton()
        } else {
            if (intent != null && intent.hasExtra("width")) {
                width = intent.getIntExtra("width", AppPaths.previewWidth)
            }
            if (intent != null && intent.hasExtra("height")) {
                height = intent.getIntExtra("height", AppPaths.previewHeight)
            }
        }
    }

    fun dispose() {
        // A disposed CompositeDisposable immediately disposes anything added to it later, so
        // calling start() after this would leave clicks unsubscribed.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    // helper subscriptions for font adapter
    private fun bindFontSelection(fontTypeListAdapter: FontAdapter, fontNames: Array<String>): Disposable {
        // idx indexes the same fontNames array the adapter was built from. The font is applied to
        // both the preview EditText and the sticker, and its name is kept so the sticker can
        // record it.
        return fontTypeListAdapter.clicks.subscribe { idx ->
            hasChanges = true
            fontName = fontNames[idx]
            val tf = MediaUtils.loadFont(model.context.assets, fontName)
            view.setTypeface(tf)
            textSticker?.setTypeface(tf, fontName)
            sivEdit.invalidate()
        }
    }
}
