package com.jalsavan.videomakerapp.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose content is clipped to the largest circle that fits inside its padding, so a
 * ColorDrawable shows as a round colour swatch.
 */
class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w, h)
    }

    private fun updateClipPath(w: Int, h: Int) {
        val contentWidth = (w - paddingLeft - paddingRight).toFloat()
        val contentHeight = (h - paddingTop - paddingBottom).toFloat()
        clipPath.reset()
        if (contentWidth > 0 && contentHeight > 0) {
            clipPath.addCircle(
                paddingLeft + contentWidth / 2,
                paddingTop + contentHeight / 2,
                minOf(contentWidth, contentHeight) / 2,
                Path.Direction.CW
            )
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        updateClipPath(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn before the first layout, while the path is still empty.
        if (clipPath.isEmpty) {
            return
        }
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
