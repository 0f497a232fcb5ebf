/*
 * Wraps the inflated add-text layout and gives the presenter setters that update single widgets.
 * Every setter looks its widget up by id on each call. Clicks on the views registered in
 * setClickListeners are turned into view ids and pushed through a subject, so the presenter
 * subscribes to getClickEvents and branches on the id. Text, opacity and shadow input reach the
 * presenter through listeners it passes in.
 */
package com.jalsavan.videomakerapp.activities.addtext.edit

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import app.media.util.MediaUtils
import com.common.module.view.CustomRecyclerView
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.activities.editimage.font.FontAdapter
import com.jalsavan.videomakerapp.utils.view.CircularImageView
import com.xiaopo.flying.sticker.StickerImageView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AddTextView(private val model: AddTextContextModel) : View.OnClickListener {

    /**
     * Inflated when the object is built, so the activity can call getView right after injection.
     */
    private val view = MediaUtils.inflateLayoutSafe(model.getActivity(), R.layout.activity_add_text)

    /**
     * A PublishSubject only delivers to current subscribers, so clicks made before the presenter
     * subscribes are dropped.
     */
    private val clickSubject = PublishSubject.create<Int>()

    fun getView(): View = view

    /**
     * This is a getter, so each access repeats the lookup.
     */
    val editText get() = view.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.edtText)

    fun getClickEvents(): Observable<Int> = clickSubject

    fun hideDoneButton() {
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivDoneTextEditing).visibility = View.GONE
    }

    /**
     * Each color tints one alignment icon, so the caller can mark the active alignment by giving
     * it a different color.
     */
    fun setAlignmentColors(leftColor: Int, centerColor: Int, rightColor: Int) {
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivAlignLeft).setColorFilter(leftColor)
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivAlignCenter).setColorFilter(centerColor)
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivAlignRight).setColorFilter(rightColor)
    }

    /**
     * Must run before any click reaches getClickEvents. One listener serves all eight views, and
     * onClick tells them apart only by id.
     */
    fun setClickListeners() {
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvDelete).setOnClickListener(this)
        view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvExport).setOnClickListener(this)
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivAlignLeft).setOnClickListener(this)
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivAlignCenter).setOnClickListener(this)
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivAlignRight).setOnClickListener(this)
        view.findViewById<androidx.cardview.widget.CardView>(R.id.cvColor).setOnClickListener(this)
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivColorBg).setOnClickListener(this)
    }

    fun setFontAdapter(adapter: FontAdapter) {
        view.findViewById<CustomRecyclerView>(R.id.rvFont).adapter = adapter
    }

    fun setColorPreview(drawable: ColorDrawable) {
        view.findViewById<CircularImageView>(R.id.ivColor).setImageDrawable(drawable)
    }


    fun setOpacityText(opacityText: String) {
        view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvOpacity).text = opacityText
    }

    fun setOpacityListener(listener: SeekBar.OnSeekBarChangeListener) {
        view.findViewById<androidx.appcompat.widget.AppCompatSeekBar>(R.id.sbOpacity).setOnSeekBarChangeListener(listener)
    }

    fun setShadowListener(listener: SeekBar.OnSeekBarChangeListener) {
        view.findViewById<androidx.appcompat.widget.AppCompatSeekBar>(R.id.sbShadow).setOnSeekBarChangeListener(listener)
    }


    fun setShadowText(shadowText: String) {
        view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvShadow).text = shadowText
    }

    fun setText(text: String?) {
        view.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.edtText).setText(text)
        // Moves the cursor after the last character, for example to position 5 for a five-letter
        // text. With null, no selection is set.
        text?.let { view.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.edtText).setSelection(it.length) }
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        view.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.edtText).addTextChangedListener(textWatcher)
    }

    override fun onClick(v: View) {
        // Only the id is emitted, so subscribers compare it against R.id values such as
        // R.id.ivBack.
        clickSubject.onNext(v.id)
    }

    fun setTypeface(typeface: Typeface?) {
        view.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.edtText).typeface = typeface
    }

    fun addStickerView(sivEdit: StickerImageView) {
        // The sticker is appended as the last child of the main edit container.
        view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.rlMainEdit).addView(sivEdit)
    }

    fun showDeleteButton() {
        view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvDelete).visibility = View.VISIBLE
    }
}
