/*
 * Stand-in for RibbonView of AndroidRibbon (com.skydoves.androidribbon), which the registry does not
 * serve: a text view drawn on a ribbon drawable, made with RibbonView.Builder or ribbonView { }.
 */
package com.skydoves.androidribbon

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class RibbonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        // The text sits 8dp in from the ribbon's ends and 4dp from its edges.
        setPadding((8 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
    }

    class Builder(private val context: Context) {
        /** The ribbon's background; the text is drawn on it. */
        var ribbonDrawable: Drawable? = null
        var text: String = ""
        var textColor: Int = Color.WHITE
        /** In sp. */
        var textSize: Float = 12f
        /** A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
        var textStyle: Int = Typeface.NORMAL

        fun build(): RibbonView = RibbonView(context).also { view ->
            view.background = ribbonDrawable
            view.text = text
            view.setTextColor(textColor)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            view.setTypeface(view.typeface, textStyle)
        }
    }
}
