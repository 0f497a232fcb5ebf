package com.jalsavan.videomakerapp.utils.view.circularprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A ring that fills clockwise from twelve o'clock as progress goes from the range's minimum to its
 * maximum, with the percentage written in the middle.
 */
class CircularProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var minProgress = 0.0
    private var maxProgress = 100.0
    private var currentProgress = 0.0

    private val density = context.resources.displayMetrics.density
    private val strokeWidth = 3f * density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressIndicator.strokeWidth
        color = TRACK_COLOR
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressIndicator.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = PROGRESS_COLOR
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = PROGRESS_COLOR
        textAlign = Paint.Align.CENTER
    }
    private val arcRect = RectF()

    /**
     * Sets the values that count as empty and full. The current progress is kept and clamped into
     * the new range when drawn.
     */
    fun setProgressRange(min: Int, max: Int) {
        minProgress = min.toDouble()
        maxProgress = max.toDouble()
        invalidate()
    }

    fun setMaxProgress(max: Int) {
        maxProgress = max.toDouble()
        invalidate()
    }

    /**
     * Sets the current progress and the value that counts as full in one call, e.g. (37.0, 100.0)
     * shows 37 %.
     */
    fun setProgress(current: Double, max: Double) {
        currentProgress = current
        maxProgress = max
        invalidate()
    }

    /**
     * The filled share of the ring, from 0 to 1. An empty or reversed range counts as 0.
     */
    private fun progressFraction(): Float {
        val span = maxProgress - minProgress
        if (span <= 0.0) {
            return 0f
        }
        return ((currentProgress - minProgress) / span).coerceIn(0.0, 1.0).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val diameter = min(contentWidth, contentHeight) - strokeWidth
        if (diameter <= 0) {
            return
        }
        val cx = paddingLeft + contentWidth / 2f
        val cy = paddingTop + contentHeight / 2f
        arcRect.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2)

        canvas.drawOval(arcRect, trackPaint)
        val fraction = progressFraction()
        canvas.drawArc(arcRect, -90f, 360f * fraction, false, progressPaint)

        // The text is sized to fit inside the ring, and centred on its baseline offset.
        textPaint.textSize = diameter / 3.5f
        val text = "${(fraction * 100).roundToInt()}%"
        val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, cx, baseline, textPaint)
    }

    companion object {
        private val TRACK_COLOR = Color.argb(0x40, 0xFF, 0xFF, 0xFF)
        private const val PROGRESS_COLOR = Color.WHITE
    }
}
