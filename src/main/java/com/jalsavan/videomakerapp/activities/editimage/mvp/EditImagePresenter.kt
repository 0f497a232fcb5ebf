/*
 * Runs an image-editing screen. It reads an ImageModel from the launching intent, builds a
 * StickerImageView over the model's background, and fills bottom-sheet lists for stickers, frames,
 * overlays, filters and fonts, plus the text styling controls. Input arrives two ways: click ids
 * through an Rx stream, and callbacks from the sticker view. Each handler changes shared presenter
 * state (the model, the text sticker being edited and the current text style) and then redraws the
 * sticker view. start must run first, because it creates the sheet behavior and sticker view that
 * later handlers use unchecked; release disposes every subscription that setup added.
 */
package com.jalsavan.videomakerapp.activities.editimage.mvp

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.media.util.ActivityUtils
import app.media.util.AppPaths
import app.media.util.AssetLoader
import app.media.util.MediaUtils
import app.media.util.PermissionUtils
import app.media.util.ThemeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.editimage.filter.FilterAdapter
import com.jalsavan.videomakerapp.activities.editimage.font.FontAdapter
import com.jalsavan.videomakerapp.activities.editimage.sticker.StickerAdapter
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel
import com.jalsavan.videomakerapp.utils.view.ColorFlagView
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerImageView
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.ZoomIconEvent
import com.xiaopo.flying.sticker.models.ThemeStickerModel
import com.xiaopo.flying.sticker.utils.StickerData
import com.zomato.photofilters.FilterPack
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.utils.ThumbnailItem
import com.zomato.photofilters.utils.ThumbnailsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onComplete

/**
 * Listens to the sticker view it creates; configureStickerView registers it, so touches on other
 * stickers or empty space can end text editing.
 */
class EditImagePresenter(private val model: EditImageNavigator, private val view:
EditImageView, private val disposables: CompositeDisposable) : StickerView.OnStickerOperationListener
{
   private lateinit var sheetBehavior: BottomSheetBehavior<View>
   private var imageModel: ImageModel? = null
   // Index of this image in the caller's list; it is only read from the intent and returned
   // unchanged in the result.
   private var position: Int = 0
   // Updated only by the sheet callback; collapseSheet checks it so it does not force a collapse
   // when the sheet is already down.
   private var sheetExpanded: Boolean = false
   // Sent back under the "idDurationForAll" extra; the tvAllImages and tvCurrentImage tabs set and
   // clear it.
   private var bgSelected: Boolean = false
   // Two separate request codes let onActivityResult tell a picked background apart from a return
   // from the permission or settings flow.
   private val bgRequestCode = 2043
   private val galleryRequestCode = 9374
   private lateinit var stickerView: StickerImageView
   // shadowSize, opacity, fontName, textAlign and textColor hold the current text style;
   // addTextSticker copies them onto each new text sticker and the editor mirrors them.
   private var shadowSize: Int = 0
   // Opacity ranges up to 255 and is floored at 10 by the opacity seek listener.
   private var opacity: Int = 255
   private var fontName: String = "roboto.ttf"

   private lateinit var filtersAdapter: FilterAdapter

   private var textAlign: Int = StickerData.LEFT_ALIGNMENT

   // The text sticker whose text the editor is bound to; null whenever no text is being edited.
   private var currentTextSticker: TextSticker? = null
   // True when the current edit created a new sticker, so an empty result can be dropped instead
   // of leaving placeholder text.
   private var addingText: Boolean = false
   // The last watcher from addTextWatcher, kept so the next startTextEditing can detach it before
   // binding the editor to another sticker.
   private var textWatcher: TextWatcher? = null


   // Full-size background; setupFilters builds it once when null, a newly picked background
   // replaces it, and onBackPressed recycles it.
   private var bgBitmap: Bitmap? = null

   private var textColor: Int = 0xFFFFFF


   private fun initialize()
   {
      view.initListeners()
      ActivityUtils.hideKeyboard(model.activity)
      disposables.add(subscribeViewClicks())
      // The order matters here. sheetBehavior must exist before setupBottomSheet, and
      // readIntentExtras must run before the steps that dereference imageModel: the duration seek,
      // the sticker view and the filters; without a model the screen closes and setup stops here.
      sheetBehavior = BottomSheetBehavior.from(view.getOptionsContainer())
      readIntentExtras()
      if (imageModel == null) return
      setupBottomSheet()
      setupDurationSeek()
      setupTextSeekBars()
      createStickerView()
      view.resetOptionsState()
      highlightOption(view.addStickerView, R.drawable.ic_stickers, view.stickerList)
      setupStickerImages()
      setupFrames()
      setupOverlays()
      setupFilters()
      setupFonts()

   }

   // Builds filter thumbnails from the background scaled to 320x320, or from the splash drawable
   // when no background bitmap could be made.
   private fun setupFilters()
   {
if(bgBitmap==null)
   bgBitmap = ThemeUtils.makeBackground(model.activity, imageModel!!)
      val bitmap = bgBitmap?.let { Bitmap.createScaledBitmap(it, 320, 320, false) }
              ?: Bitmap.createScaledBitmap((ContextCompat.getDrawable(model.activity, R.drawable.img_splash) as BitmapDrawable).bitmap, 320, 320,
                      false)

      // ThumbnailsManager keeps a static list, so it must be cleared or a second call, after a new
      // background is picked, would add a second set of thumbnails.
      ThumbnailsManager.clearThumbs()
      var filters: MutableList<Filter> = FilterPack.getFilterPack(model.activity)
      var thumbItem = ThumbnailItem()
      thumbItem.image = bitmap
      thumbItem.filter = Filter()
      thumbItem.filterName = model.activity.getString(R.string.original)
      // The unfiltered "original" thumbnail goes in first, so adapter position 0 means no filter.
      ThumbnailsManager.addThumb(thumbItem)
      for (filter in filters)
      {
         thumbItem = ThumbnailItem()
         thumbItem.image = bitmap
         thumbItem.filter = filter
         thumbItem.filterName = filter.name
         ThumbnailsManager.addThumb(thumbItem)
      }
      // Inserting an identity filter at 0 keeps filter indexes in line with thumbnail positions.
      // With pack filters A, B, C, thumbnail 2 is B and filters[2] is B; position 0 clears the
      // filter.
      filters.add(0, Filter())
      val thumbs = ThumbnailsManager.processThumbs(model.activity)
      filtersAdapter = FilterAdapter(model.activity, thumbs, bitmap)
      disposables.add(filtersAdapter.clicks.subscribe {if(it > 0) stickerView.setFilter(filters[it]) else stickerView.setFilter(null)
         collapseSheet()})
      // Marks the original thumbnail as selected at start.
      filtersAdapter.refresh(0)
      view.setFiltersAdapter(filtersAdapter)
   }

   private fun setupFonts()
   {

      // Each font file name under assets/fonts becomes one list entry; a null listing leaves the
      // font list without an adapter.
      val fonts = model.activity.assets.list("fonts")
      fonts?.apply {
         val adapter = FontAdapter(model.activity, fonts, model.activity.assets)
         disposables.add(adapter.clicks.subscribe {
            // The name is kept in fontName so text stickers created later start with this font,
            // not only the one being edited.
            fontName = fonts[it]
            val tf = MediaUtils.loadFont(model.activity.assets, fontName)
            view.textEditor.typeface = tf
            currentTextSticker?.setTypeface(tf, fontName)
            stickerView.invalidate()
         })
         view.setFontTypeAdapter(adapter)
      }
   }

   private fun setupFrames()
   {
var frames = AssetLoader.getFrameFiles(model.activity)
      // A null is placed at position 0 to act as a "no frame" entry, so list positions are one
      // above the index in the asset array.
      val frameList = arrayOf<File?>(null, *(frames ?: arrayOf()))
      val adapter = StickerAdapter(model.activity, frameList, false)
      disposables.add(adapter.clicks.subscribe {
         // Position 0 removes the frame and clears the model's frame name; other positions apply
         // the file only if it still exists and its drawable loads.
         if (it.first == 0)
         {
            stickerView.setFrame(null)
            imageModel?.frame = ""
         }
         else
         {
            it.second?.let { file ->
               if (file.exists())
               {
                  imageModel?.frame = file.name
                  imageModel?.frameType = 2
                  MediaUtils.loadDrawableFromPath(file.absolutePath)?.let { drawable ->
                     stickerView.setFrame(drawable)
                  }
               }
            }
         }
         collapseSheet()
      })
      // Keeps the chosen frame highlighted in the list after the click.
      adapter.keepSelected = true
      view.setFrameAdapter(adapter)
   }

   private fun setupOverlays()
   {
val overlays = AssetLoader.getOverlayFiles(model.activity)
      // Same layout as the frame list: a null "no overlay" entry at position 0, then the overlay
      // files.
      val list = arrayOf<File?>(null, *(overlays ?: arrayOf()))
      val adapter = StickerAdapter(model.activity, list, false)
      disposables.add(adapter.clicks.subscribe {
         if (it.first == 0)
         {
            stickerView.setOverlay(null)
            imageModel?.overlay = ""
         }
         else
         {
            it.second?.let { file ->
               if (file.exists())
               {
                  imageModel?.overlay = file.name
                  imageModel?.overlayType = 2
                  MediaUtils.loadDrawableFromPath(file.absolutePath)?.let { drawable ->
                     stickerView.setOverlay(drawable)
                  }
               }
            }
         }

         collapseSheet()
                                                                                      })
      // Lets more than one overlay entry show as selected in the list.
      adapter.multiSelect = true
      view.setOverlayAdapter(adapter)
   }

   private fun setupStickerImages()
   {
      // No placeholder entry here, so the click position indexes the sticker file array directly.
      var adapter = StickerAdapter(model.activity, AssetLoader.getStickerFiles(model.activity), false)
      disposables.add(adapter.clicks.subscribe {
         // The file list is read again on each click and indexed by the clicked position; a null
         // list or entry adds nothing.
         AssetLoader.getStickerFiles(model.activity)?.get(it.first)?.let {
            addImageSticker(it)
         }
                                                                                      collapseSheet()
      })

      view.setStickersAdapter(adapter)
   }

   // Only the "viewModel" and "position" extras are read when present; "isImagesLocked" set to
   // true hides the image tab.
   private fun readIntentExtras()
   {

      val intent = model.activity.intent
      if (intent.hasExtra("viewModel"))
         imageModel = intent.getParcelableExtra("viewModel")
      if (intent.hasExtra("position"))
         position = intent.getIntExtra("position", 0)
      if (intent.hasExtra("isImagesLocked") && intent.getBooleanExtra("isImagesLocked", false))
         view.hideImageTab()
      // Later setup dereferences imageModel with !!, so a missing model closes the screen and
      // initialize stops.
      if (imageModel == null)
         model.activity.finish()
view.setImageModel(imageModel)
   }

   // Routes each clicked view id to its handler; ids not listed are ignored. The returned
   // subscription goes into disposables so release ends it.
   private fun subscribeViewClicks(): Disposable
   {
      return view.getClickEvents().subscribe { id ->
         run {
            when (id)
            {
               R.id.ivDone -> saveAndFinish()
               R.id.ivBack -> onBackPressed()
               R.id.tvImage -> showImageOptions()
               R.id.tvAddText -> startTextEditing(true)
               R.id.tvAddSticker -> showStickerOptions()
               R.id.tvOverlay -> showOverlayOptions()
               // These two tabs only set the background-scope flag and swap the tab backgrounds;
               // nothing else changes until saving.
               R.id.tvCurrentImage -> hideBackgroundOption()
               R.id.tvAllImages -> showBackgroundOption()
               R.id.ivDoneTextEditing -> validateAndFinishText()
               R.id.cvColor -> showColorPicker()
               R.id.tvFrame -> showFrameOptions()
               R.id.ivAlignLeft -> alignTextLeft()
               R.id.ivAlignRight -> alignTextRight()
               R.id.ivAlignCenter -> alignTextCenter()
               R.id.tvFilter -> showFilterOptions()
               R.id.tvDuration -> showDurationOptions()

            }
         }
      }
   }

   // Loads the file as a drawable and adds it as an image sticker sized to the drawable's own
   // width and height; a null, missing or unloadable file adds nothing.
   private fun addImageSticker(file: File?)
   {
      file?.apply {
         if (file.exists())
         {
            MediaUtils.loadDrawableFromPath(file.path)?.apply {
               val sticker = DrawableSticker(this, StickerData.TYPE_IMAGE, file.name, 2, this.intrinsicWidth, this.intrinsicHeight)
               // The id comes from the view's last generated id minus one and is set before
               // addSticker; addTextSticker assigns ids the same way.
               sticker.stickerId = stickerView.lastGeneratedStickerId - 1

               stickerView.addSticker(sticker, 1)
            }
         }
      }
   }

   override fun onStickerAdded(sticker: Sticker)
   {

   }

   // Tapping empty canvas while text is being edited ends the edit.
   override fun onNoneStickerTouched()
   {
      if (currentTextSticker != null) finishTextEditing()
   }

   // If another sticker is being edited, this click only ends that edit. Otherwise an unlocked
   // text sticker becomes current and opens in the editor with its existing text; a clicked image
   // sticker or locked text does nothing.
   override fun onStickerClicked(sticker: Sticker)
   {
      val current = currentTextSticker
      if (current != null && sticker != current) finishTextEditing()
      else if (sticker is TextSticker)
      {
         if (!sticker.isLocked)
         {
            currentTextSticker = sticker
            startTextEditing(false)
         }
      }
   }

   override fun onStickerDoubleTapped(sticker: Sticker)
   {
   }

   override fun onStickerDeleted(sticker: Sticker)
   {
      // Deleting the sticker being edited ends the edit so the editor is no longer bound to a
      // removed sticker.
      if (currentTextSticker == sticker) finishTextEditing()
   }

   override fun onStickerDragFinished(sticker: Sticker)
   {
   }

   // Pressing on a different sticker ends the current text edit before any drag begins.
   override fun onStickerTouchedDown(sticker: Sticker)
   {
      currentTextSticker?.let { if (sticker != it) finishTextEditing() }
   }

   override fun onStickerZoomFinished(sticker: Sticker)
   {
   }

   override fun onStickerFlipped(sticker: Sticker)
   {
   }

   // Both seek bars update the stored style, the editor preview and the current sticker, if any,
   // then redraw.
   private fun setupTextSeekBars()
   {
      view.setShadowListener(object : SeekBar.OnSeekBarChangeListener
      {
         override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean)
         {
            shadowSize = progress
            MediaUtils.setTextShadow(view.textEditor, shadowSize, Color.BLACK)
            view.setShadowText(shadowSize.toString())
            currentTextSticker?.setShadow(shadowSize, Color.BLACK)
            stickerView.invalidate()
         }

         override fun onStartTrackingTouch(seekBar: SeekBar?)
         {
         }

         override fun onStopTrackingTouch(seekBar: SeekBar?)
         {
         }

      })
      view.setOpacityListener(object : SeekBar.OnSeekBarChangeListener
      {
         override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean)
         {
            // Progress at or below 10 is raised to 10, so text never becomes fully transparent:
            // progress 5 gives opacity 10 and editor alpha 10/255, about 0.04, while 255 gives
            // 1.0.
            opacity = if (progress <= 10) 10 else progress
            view.textEditor.alpha = opacity / 255f
            view.setOpacityText(opacity.toString())
            currentTextSticker?.setOpacity(opacity)
            stickerView.invalidate()
         }

         override fun onStartTrackingTouch(seekBar: SeekBar?)
         {
         }

         override fun onStopTrackingTouch(seekBar: SeekBar?)
         {

         }

      })
   }

   // Hides the keyboard, unbinds the editor and returns to the sticker list. A new sticker left
   // with empty text is removed; otherwise it keeps its placeholder or typed text.
   private fun finishTextEditing()
   {
      MediaUtils.hideKeyboardFromView(model.activity, view.textEditor)
      view.textEditor.clearFocus()
      if (addingText && TextUtils.isEmpty(view.textEditor.text))
         stickerView.stickers.remove(currentTextSticker)
      currentTextSticker = null
      view.showDoneButton()
      showStickerOptions()
   }

   // isNew true creates a placeholder text sticker and binds the editor to it; false loads the
   // text, opacity, shadow and color of currentTextSticker into the controls.
   private fun startTextEditing(isNew: Boolean)
   {
      System.gc()
      addingText = isNew

      view.hideDoneButton()
      view.resetOptionsState()
      highlightOption(view.getAddTextView(), R.drawable.ic_text, view.textContentLayout)
      view.textEditor.addTextChangedListener(object : TextWatcher
      {
         override fun afterTextChanged(editable: Editable?)
         {
         }

         override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)
         {
         }

         override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int)
         {
         }
      })
      // Detaching the previous watcher stops edits meant for the new target from also being
      // written into the sticker edited before.
      view.textEditor.removeTextChangedListener(textWatcher)

      if (isNew)
      {
         // The editor is cleared after the earlier edit's watcher is removed and before this
         // call's watcher is attached, so this clear reaches no sticker.
         view.textEditor.setText("")
         addTextWatcher()
         // The sticker starts with the placeholder string while the editor stays empty; the
         // watcher puts the placeholder back whenever the editor is cleared.
         addTextSticker(model.activity.getString(R.string.add_text_here), fontName, textColor, shadowSize, opacity, textAlign)
      }
      else
      {
         view.textEditor.setText(currentTextSticker?.text)
         // Places the cursor after the last character; this relies on currentTextSticker being set
         // by onStickerClicked before an existing sticker is edited.
         view.textEditor.setSelection(currentTextSticker?.text!!.length)
         addTextWatcher()
         currentTextSticker?.let { view.setOpacityProgress(it.opacity) }
         currentTextSticker?.let { view.setShadowProgress(it.shadowDistance) }
         // The sticker stores its color as a hex string, so it is parsed back into an Int for the
         // editor.
         view.textEditor.setTextColor(Color.parseColor(currentTextSticker?.textColor))
      }
      view.textEditor.requestFocus()
      MediaUtils.showKeyboard(model.activity, view.textEditor)
   }

   // After each edit, re-adds the current sticker if it is no longer in the view, writes the text
   // or the placeholder for empty input, then resizes and redraws.
   private fun addTextWatcher()
   {
      view.textEditor.addTextChangedListener(object : TextWatcher
                                             {
                                                override fun afterTextChanged(editable: Editable?)
                                                {
                                                   currentTextSticker?.let {
                                                      if (!stickerView.stickers.contains(it))
                                                         stickerView.addSticker(it)
                                                      if (editable.isNullOrEmpty())
                                                         it.setText(model.activity.getString(R.string.add_text_here))
                                                      else
                                                         it.setText(editable.toString())
                                                      it.resizeText(false)
                                                      stickerView.invalidate()
                                                   }
                                                }

                                                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)
                                                {
                                                }

                                                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int)
                                                {
                                                }
                                             }.also { textWatcher = it }
                                            )
   }

   // A new text with nothing typed shows an error on the editor and keeps the panel open; other
   // cases close editing.
   private fun validateAndFinishText()
   {
      if (addingText && TextUtils.isEmpty(view.textEditor.text))
      {
         view.textEditor.error = model.activity.getString(R.string.add_text_here)
         view.textEditor.requestFocus()
      }
      else finishTextEditing()

   }

   private fun showDurationOptions()
   {
view.resetOptionsState()
      highlightOption(view.getDurationView(), R.drawable.ic_duration, view.getDurationLayout())
   }

   private fun showFilterOptions()
   {
      view.resetOptionsState()
      highlightOption(view.getFilterView(), R.drawable.ic_filters, view.getFilterList())
   }

   private fun showFrameOptions()
   {
      view.resetOptionsState()
      highlightOption(view.getFrameView(), R.drawable.ic_frame, view.getFrameList())
   }

   private fun showOverlayOptions()
   {
      view.resetOptionsState()
      highlightOption(view.getOverlayView(), R.drawable.ic_overlay, view.getOverlayList())
   }

   // Unlike the other option tabs, the sticker list is also made visible here, since this is also
   // where cancelled flows and finished text edits return.
   private fun showStickerOptions()
   {
      view.resetOptionsState()
      highlightOption(view.addStickerView, R.drawable.ic_stickers, view.stickerList)
      view.stickerList.visibility = View.VISIBLE
   }

   // The three align handlers differ only in the value and gravity; setAlignColors receives left,
   // center and right button colors, and the orange one marks the active alignment.
   private fun alignTextLeft()
   {
      textAlign = StickerData.LEFT_ALIGNMENT
      view.textEditor.gravity = Gravity.START
      view.setAlignColors(ContextCompat.getColor(model.activity, R.color.color_gradient_orange), ContextCompat.getColor(model.activity, R.color.white),
              ContextCompat.getColor(model.activity, R.color.white))
      currentTextSticker?.setTextAlign(textAlign)
      // resizeText runs after the alignment change so the sticker's bounds are measured again
      // before the redraw.
      currentTextSticker?.resizeText(false)
      stickerView.invalidate()
   }

   private fun alignTextRight()
   {
      textAlign = StickerData.RIGHT_ALIGNMENT
      view.textEditor.gravity = Gravity.END
      view.setAlignColors(ContextCompat.getColor(model.activity, R.color.white), ContextCompat.getColor(model.activity, R.color.white),
              ContextCompat.getColor(model.activity, R.color.color_gradient_orange))
      currentTextSticker?.setTextAlign(textAlign)
      currentTextSticker?.resizeText(false)
      stickerView.invalidate()
   }

   private fun alignTextCenter()
   {
      textAlign = StickerData.CENTER_ALIGNMENT
      view.textEditor.gravity = Gravity.CENTER
      view.setAlignColors(ContextCompat.getColor(model.activity, R.color.white), ContextCompat.getColor(model.activity, R.color.color_gradient_orange),
              ContextCompat.getColor(model.activity, R.color.white))
      currentTextSticker?.setTextAlign(textAlign)
      currentTextSticker?.resizeText(false)
      stickerView.invalidate()
   }

   // The dialog hides the alpha slider; on select, the Int color goes to the editor, the preview
   // and future stickers, and "#" plus the hex code goes to the current sticker.
   private fun showColorPicker()
   {

      val dialog = ColorPickerDialog.Builder(model.activity, R.style.AlertDialogCustom).setTitle("ColorPicker Dialog")
              .setPreferenceName("Test").attachAlphaSlideBar(false).setPositiveButton(model.activity.getString(R.string.select),
                      ColorEnvelopeListener { envelope, _ ->
                         textColor = envelope.color
                         view.textEditor.setTextColor(textColor)
                         view.setColorPreview(ColorDrawable(textColor))
                         currentTextSticker?.setTextColor("#" + envelope.hexCode)
                         stickerView.invalidate()
                      }).setNegativeButton(model.activity.getString(R.string.cancel), DismissClickListener)
      val pickerView = dialog.colorPickerView
      // Adds a custom flag view to the picker.
      pickerView.flagView = ColorFlagView(model.activity, R.layout.layout_flag)
      dialog.show()

   }

   // Puts the option's icon on top and the selection marker under it at full alpha, and shows its
   // panel when one is given; resetOptionsState is called first by every caller.
   private fun highlightOption(option: AppCompatTextView, iconRes: Int, indicator: View?)
   {
      option.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, R.drawable.drawable_selected_option)
      option.alpha = 1f
      indicator?.visibility = View.VISIBLE
   }

   private fun setupBottomSheet()
   {
      // Bottom padding of half the screen height.
      view.setBottomPadding(AppPaths.screenHeight / 2)
      view.mainEditLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
                                                                     {
                                                                        override fun onGlobalLayout()
                                                                        {
                                                                           // The listener removes itself so the peek height is
                                                                           // computed once, from the first measured toolbar and
                                                                           // edit area. Example: screen 2000, toolbar 150, edit
                                                                           // area 1200 and padding 50 give a peek height of
                                                                           // 600.
                                                                           view.mainEditLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                                           sheetBehavior.peekHeight = AppPaths.screenHeight -
                                                                                   (view.getToolbar().measuredHeight +
                                                                                           view.mainEditLayout.measuredHeight +
                                                                                           model.activity.resources.getDimensionPixelSize(R.dimen.largePadding))
                                                                        }
                                                                     })
      // fitToContents must be off for the sheet to use expandedOffset; with screen height 2000 and
      // a margin of 100 the expanded sheet stops 900 pixels from the top.
      sheetBehavior.isFitToContents = false
      sheetBehavior.expandedOffset =
         AppPaths.screenHeight / 2 - model.activity.resources.getDimensionPixelSize(R.dimen.marging_xxxxlargest)
      sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback()
                                           {
                                              override fun onStateChanged(bottomSheet: View, state: Int)
                                              {
                                                 // Dragging and settling states leave the flag as it
                                                 // was; only the four resting states listed change
                                                 // it.
                                                 when (state)
                                                 {
                                                    BottomSheetBehavior.STATE_EXPANDED -> sheetExpanded = true
                                                    BottomSheetBehavior.STATE_COLLAPSED -> sheetExpanded = false
                                                    BottomSheetBehavior.STATE_HIDDEN -> sheetExpanded = false
                                                    BottomSheetBehavior.STATE_HALF_EXPANDED -> sheetExpanded = true
                                                 }
                                              }

                                              override fun onSlide(bottomSheet: View, v: Float)
                                              {
                                              }
                                           })
   }

   // The model stores duration in milliseconds and the seek bar shows seconds: 4500 ms shows as 4
   // because of integer division, and a seek to 7 is stored as 7000.
   private fun setupDurationSeek()
   {

      view.setIndicatorProgress((imageModel!!.duration / 1000).toFloat(), object : OnSeekChangeListener
      {
         override fun onSeeking(seekParams: SeekParams?)
         {
         }

         override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?)
         {

         }

         override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?)
         {
            // Written only when the touch ends, so intermediate seek positions never reach the
            // model.
            imageModel!!.duration = seekBar!!.progress * 1000
         }

      })
   }

   private fun showImageOptions()
   {

      // Without permission, the request result comes back through onRequestPermissionsResult,
      // which opens the gallery once access is granted.
      if (PermissionUtils.hasPermissions(model.activity, model.activity.storagePermissions))
      {
         view.resetOptionsState()
         highlightOption(view.imageView, R.drawable.ic_image, null)
      // Opens single-selection gallery picking; the chosen path comes back in onActivityResult
      // under bgRequestCode.
      model.openGallery("issingleseletion",true,bgRequestCode)

      }
      else
      {
         PermissionUtils.requestPermissions(model.activity, model.activity.storagePermissions, galleryRequestCode)
      }

   }

   // Marks that the edit should apply to all images, which the caller receives as the
   // "idDurationForAll" result flag.
   private fun showBackgroundOption()
   {
      bgSelected = true
      view.setTabBackgrounds(R.drawable.drawable_normal_color_primary, R.drawable.drawable_gradient_bg)

   }

   private fun hideBackgroundOption()
   {
      bgSelected = false
      view.setTabBackgrounds(R.drawable.drawable_gradient_bg, R.drawable.drawable_normal_color_primary)
   }

   // Builds the result off the main thread and then finishes the activity from the onComplete
   // block.
   private fun saveAndFinish()
   {
      doAsync {

         var stickers = mutableListOf<ThemeStickerModel>()
         // Each sticker on the canvas, including ones loaded from the theme, is turned into a
         // ThemeStickerModel and replaces the model's sticker list.
         stickerView.stickers.forEach {
            stickers.add(stickerView.getData(it))
         }
         // Frame and overlay names are cleared when the view has no drawable, so a removed item is
         // not saved by name; the filter name is saved, or an empty string when none is set.
         if (stickerView.frameDrawable == null) imageModel?.frame = ""
         if (stickerView.overlayDrawable == null) imageModel?.overlay = ""
         if (stickerView.imageFilter != null) imageModel?.filter = stickerView.imageFilter.name else imageModel?.filter = ""
         imageModel!!.stickers = stickers
         onComplete {
            // The preview is rendered at the model's own width and height, not the on-screen size,
            // and saved to a temporary file whose path is stored in previewPath.
            imageModel?.previewPath = MediaUtils.saveTempBitmap(model.activity, stickerView.createBitmap(imageModel!!.width, imageModel!!.height,false))
            val intent = Intent()
            intent.putExtra("viewModel", imageModel)
            intent.putExtra("position", position)
            intent.putExtra("idDurationForAll", bgSelected)
            model.activity.setResult(Activity.RESULT_OK, intent)
            System.gc()
            ActivityUtils.prepareToFinish(model.activity)
            model.activity.finish()
         }
      }
   }

   // A picked background replaces the canvas bitmap and rebuilds the filter thumbnails; a
   // galleryRequestCode result goes through the permission handler; in every case the sticker
   // options are shown again.
   fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
   {
System.gc()
      if (requestCode == bgRequestCode && resultCode == Activity.RESULT_OK && data != null)
      {
            if (data.hasExtra("path"))
            {
               var path = data.getStringExtra("path")
               imageModel!!.apply {
                  bgPath = path
                  // bgType 2 marks a background picked from a path; the old preview path and
                  // bitmap are cleared so the next save makes a new preview.
                  previewPath = null
                  previewBitmap = null
                  bgType = 2

                     val m = ThemeUtils.makeBackground(model.activity, imageModel!!)
                     bgBitmap = m
                     stickerView.setBitmap(m)
                     // Filter thumbnails are rebuilt from the new background so they match what
                     // the filter will change.
                     setupFilters()
                  }

            }
      }
      else if (requestCode == galleryRequestCode) handlePermissionResult(requestCode)
      showStickerOptions()
   }

   // With the text panel open, back only ends text editing; otherwise the activity finishes and
   // the background and sticker-view bitmaps are recycled.
   fun onBackPressed()
   {
      System.gc()
      if (view.textContentLayout.visibility == View.VISIBLE)
         finishTextEditing()
      else
      {
         model.activity.finish()
         bgBitmap?.recycle()
         bgBitmap = null
         stickerView.recycleBitmap()
      }
   }

   fun hideKeyboard()
   {
      ActivityUtils.hideKeyboard(model.activity)
   }

   // Replaces any shown snackbar. Its first listener opens app settings when the system will no
   // longer show the permission prompt and asks again otherwise; the second shows the denied
   // toast.
   private fun showPermissionSnackbar(requestCode:Int,message: String)
   {

      PermissionUtils.dismissSnackbar()
      PermissionUtils.showSnackbar(model.activity, message, View.OnClickListener {
         if (!PermissionUtils.shouldShowRationale(model.activity, model.activity.storagePermissions))
         {
            MediaUtils.openAppSettings(model.activity, requestCode)
         }
         else PermissionUtils.requestPermissions(model.activity, model.activity.storagePermissions, requestCode)
                                                                         }, View.OnClickListener {

         showPermissionDeniedToast()
                                                       })
   }

   private fun showPermissionDeniedToast()
   {
      model.activity.
              showCenteredShortToast(model.activity.getString(R.string.permission_denied_alert_toast_msg), true)
   }

   fun start()
   {
      initialize()
   }

   // Disposing the composite ends every click subscription; anything added to it afterwards is
   // disposed at once.
   fun release()
   {
      if (!disposables.isDisposed) disposables.dispose()
   }

   fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
   {
      handlePermissionResult(requestCode)
   }

   // With permission granted, the gallery is opened as from the image tab; without it the sticker
   // options return, and a snackbar appears only for the gallery request code.
   private fun handlePermissionResult(requestCode: Int)
   {
      if (PermissionUtils.hasPermissions(model.activity, model.activity.storagePermissions))
      {
         view.resetOptionsState()
         highlightOption(view.imageView, R.drawable.ic_image, null)
         // The video files are copied before the gallery opens.
         MediaUtils.copyVideoFiles(model.activity)
         model.openGallery("issingleseletion",true,bgRequestCode)
      }
      else
      {
         showStickerOptions()
         PermissionUtils.dismissSnackbar()
         if (requestCode == galleryRequestCode)
         {
             showPermissionSnackbar(requestCode,model.activity.getString(R.string.storage_permission_text_gallery))
         }
      }
   }

   // Sizes the sticker view to the model's width and height, centers it in a full-size frame, and
   // waits for its first layout before configuring it.
   private fun createStickerView()
   {
      stickerView = StickerImageView(model.activity, imageModel!!.width, imageModel!!.height)

      stickerView.setShowIcons(true)
      stickerView.setShowBorder(true)
      val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
      params.gravity = Gravity.CENTER
      stickerView.layoutParams = params
      view.attachStickerView(stickerView)

      stickerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
                                                             {
                                                                override fun onGlobalLayout()
                                                                {
                                                                   // The listener runs once; configuring after layout
                                                                   // means the view has been measured before the
                                                                   // theme's stickers are placed.
                                                                   stickerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                                   configureStickerView()
                                                                }

                                                             })

   }

   // Builds a text sticker from the given style, adds it to the view and makes the view's current
   // sticker the one being edited.
   private fun addTextSticker(text: String, fontName: String, textColor: Int, shadowSize: Int, opacity: Int, textAlign: Int)
   {
      var sticker: TextSticker = TextSticker(model.activity.applicationContext).setText(text).setTypeface(MediaUtils.loadFont(model.activity.assets,
              fontName), fontName).setTextColor(MediaUtils.formatHexColor(textColor)).setShadow(shadowSize,
              Color.BLACK).setTextAlign(textAlign).setOpacity(opacity).setTextSize(model.activity, model.activity.resources.getDimension(R.dimen.xxLargeSize))
              .setCustomSticker(true).resizeText(false)
      sticker.stickerId = stickerView.lastGeneratedStickerId - 1
      stickerView.addSticker(sticker)
      // Relies on addSticker leaving the new sticker as the view's current sticker; the cast
      // expects a TextSticker there.
      currentTextSticker = stickerView.currentSticker as TextSticker?

   }

   private fun collapseSheet()
   {
      if (sheetExpanded) sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
   }

   // One shared listener is enough because it keeps no state and only dismisses the dialog it is
   // called for.
   private object DismissClickListener : DialogInterface.OnClickListener
   {
      override fun onClick(dialog: DialogInterface, which: Int)
      {
         dialog.dismiss()
      }

   }

   // Applies the icons, then the model's saved stickers, clears any selection and only then
   // registers this presenter for sticker callbacks.
   private fun configureStickerView()
   {
      System.gc()
      addStickerIcons(stickerView)
      imageModel?.let { image ->
         ThemeUtils.applyStickers(model.activity,stickerView, image)
         stickerView.deselectSticker()
         stickerView.setLocked(false)
         stickerView.setConstrained(true)
         stickerView.requestLayout()
         stickerView.setOnStickerOperationListener(this)

      }
   }

   // Scale icon at the bottom right with a zoom event, delete icon at the top left with a delete
   // event; deleting a sticker being edited reaches onStickerDeleted.
   private fun addStickerIcons(s: StickerView)
   {
      val radius = model.activity.resources.getDimension(R.dimen.dimen_icon_radius)
      var scale = BitmapStickerIcon(ContextCompat.getDrawable(model.activity, R.drawable.sticker_ic_scale_white_18dp),
              BitmapStickerIcon.RIGHT_BOTTOM, "sticker_ic_scale_white_18dp")
      scale.iconEvent = ZoomIconEvent()
      scale.setIconRadius(radius)
      var delete = BitmapStickerIcon(ContextCompat.getDrawable(model.activity,
              R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP, "sticker_ic_close_white_18dp")
      delete.iconEvent = DeleteIconEvent()
      s.setIcons(arrayListOf(scale, delete))
      s.setLocked(false)
      s.setConstrained(true)
   }
}
