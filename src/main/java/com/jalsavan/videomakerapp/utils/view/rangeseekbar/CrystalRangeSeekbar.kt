package com.jalsavan.videomakerapp.utils.view.rangeseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * A horizontal bar from minValue to maxValue with two thumbs, the start and end of a selected
 * range, and a thin marker at the current value (a playback position). Dragging a thumb moves it
 * no further than the other thumb or the bar's ends; releasing it reports both values to the
 * OnRangeSeekbarFinalValueListener.
 *
 * absoluteMaxValue is the bar's resolution: with a value above 0, dragged values snap to
 * (maxValue - minValue) / absoluteMaxValue steps from minValue. For example a 0..180000 bar with
 * absoluteMaxValue 10000 moves in steps of 18.
 */
class CrystalRangeSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var minValue = 0f
    private var maxValue = 100f
    private var absoluteMaxValue = 0f
    private var startValue = 0f
    private var endValue = 100f
    private var currentValue = Float.NaN

    private var finalValueListener: OnRangeSeekbarFinalValueListener? = null

    private val density = context.resources.displayMetrics.density
    private val thumbRadius = 8f * density
    private val barHeight = 3f * density

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BAR_COLOR }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = RANGE_COLOR }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = RANGE_COLOR }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MARKER_COLOR
        strokeWidth = 2f * density
    }

    /** The thumb being dragged: THUMB_NONE, THUMB_START or THUMB_END. */
    private var pressedThumb = THUMB_NONE

    fun setMinValue(minValue: Float) {
        this.minValue = minValue
        invalidate()
    }

    fun setMaxValue(maxValue: Float) {
        this.maxValue = maxValue
        invalidate()
    }

    fun setAbsoluteMaxValue(absoluteMaxValue: Float) {
        this.absoluteMaxValue = absoluteMaxValue
    }

    fun setStartValue(startValue: Float) {
        this.startValue = startValue
        invalidate()
    }

    fun setEndValue(endValue: Float) {
        this.endValue = endValue
        invalidate()
    }

    fun setCurrentValue(currentValue: Float) {
        this.currentValue = currentValue
        invalidate()
    }

    fun setOnRangeSeekbarFinalValueListener(listener: OnRangeSeekbarFinalValueListener?) {
        finalValueListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = (thumbRadius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    // The thumbs' centres run from one radius inside the left padding to one radius inside the
    // right padding.
    private fun barLeft(): Float = paddingLeft + thumbRadius

    private fun barRight(): Float = width - paddingRight - thumbRadius

    private fun valueToX(value: Float): Float {
        val span = maxValue - minValue
        if (span <= 0f) {
            return barLeft()
        }
        val fraction = ((value - minValue) / span).coerceIn(0f, 1f)
        return barLeft() + fraction * (barRight() - barLeft())
    }

    private fun xToValue(x: Float): Float {
        val barWidth = barRight() - barLeft()
        if (barWidth <= 0f) {
            return minValue
        }
        val fraction = ((x - barLeft()) / barWidth).coerceIn(0f, 1f)
        return snap(minValue + fraction * (maxValue - minValue))
    }

    private fun snap(value: Float): Float {
        if (absoluteMaxValue <= 0f || maxValue <= minValue) {
            return value
        }
        val step = (maxValue - minValue) / absoluteMaxValue
        val snapped = minValue + ((value - minValue) / step).roundToLong() * step
        return snapped.coerceIn(minValue, maxValue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val startX = valueToX(startValue)
        val endX = valueToX(endValue)

        canvas.drawRect(barLeft(), cy - barHeight / 2, barRight(), cy + barHeight / 2, barPaint)
        canvas.drawRect(startX, cy - barHeight / 2, endX, cy + barHeight / 2, rangePaint)

        if (!currentValue.isNaN()) {
            val markerX = valueToX(currentValue)
            canvas.drawLine(markerX, cy - thumbRadius, markerX, cy + thumbRadius, markerPaint)
        }

        canvas.drawCircle(startX, cy, thumbRadius, thumbPaint)
        canvas.drawCircle(endX, cy, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedThumb = nearestThumb(event.x)
                // Keeps a scrolling parent (the audio list) from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            MotionEvent.ACTION_UP -> {
                moveThumb(event.x)
                pressedThumb = THUMB_NONE
                parent?.requestDisallowInterceptTouchEvent(false)
                finalValueListener?.onFinalValue(startValue, endValue)
            }
            MotionEvent.ACTION_CANCEL -> {
                pressedThumb = THUMB_NONE
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    /**
     * The thumb whose centre is closer to x. When both thumbs sit together, a touch on their left
     * takes the start thumb and a touch on their right the end thumb, so they can be pulled apart.
     */
    private fun nearestThumb(x: Float): Int {
        val startX = valueToX(startValue)
        val endX = valueToX(endValue)
        if (startX == endX) {
            return if (x < startX) THUMB_START else THUMB_END
        }
        return if (abs(x - startX) <= abs(x - endX)) THUMB_START else THUMB_END
    }

    private fun moveThumb(x: Float) {
        val value = xToValue(x)
        when (pressedThumb) {
            THUMB_START -> startValue = value.coerceIn(minValue, maxOf(minValue, minOf(endValue, maxValue)))
            THUMB_END -> endValue = value.coerceIn(minOf(maxValue, maxOf(startValue, minValue)), maxValue)
            else -> return
        }
        invalidate()
    }

    companion object {
        private const val THUMB_NONE = 0
        private const val THUMB_START = 1
        private const val THUMB_END = 2

        private val BAR_COLOR = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
        private val RANGE_COLOR = Color.rgb(0xFF, 0x8A, 0x00)
        private const val MARKER_COLOR = Color.WHITE
    }
}
