package com.jalsavan.videomakerapp.utils.view.autoscrollviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that moves to the next page every interval milliseconds once startAutoScroll is
 * called. With cycle on, the page after the last one is the first; with it off, scrolling stops at
 * the last page. With stopScrollWhenTouch on, a touch pauses the scrolling until the finger lifts.
 */
class AutoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var interval = DEFAULT_INTERVAL
    private var cycle = true
    private var stopScrollWhenTouch = true

    private var isAutoScroll = false
    private var stoppedByTouch = false

    private val scrollHandler = Handler(Looper.getMainLooper())
    private val scrollRunnable = Runnable {
        if (isAutoScroll) {
            scrollOnce()
            scheduleNext(interval)
        }
    }

    fun startAutoScroll() {
        isAutoScroll = true
        scheduleNext(interval)
    }

    fun stopAutoScroll() {
        isAutoScroll = false
        scrollHandler.removeCallbacks(scrollRunnable)
    }

    /**
     * The new interval takes effect from the next scheduled move.
     */
    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun setCycle(cycle: Boolean) {
        this.cycle = cycle
    }

    fun setStopScrollWhenTouch(stopScrollWhenTouch: Boolean) {
        this.stopScrollWhenTouch = stopScrollWhenTouch
    }

    private fun scheduleNext(delay: Long) {
        scrollHandler.removeCallbacks(scrollRunnable)
        scrollHandler.postDelayed(scrollRunnable, delay)
    }

    private fun scrollOnce() {
        val count = adapter?.count ?: return
        if (count <= 1) {
            return
        }
        val next = currentItem + 1
        if (next < count) {
            setCurrentItem(next, true)
        } else if (cycle) {
            setCurrentItem(0, true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (stopScrollWhenTouch) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> if (isAutoScroll) {
                    stoppedByTouch = true
                    stopAutoScroll()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (stoppedByTouch) {
                    stoppedByTouch = false
                    startAutoScroll()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Only the pending move is dropped; a pager that is attached again resumes if it was
        // scrolling.
        scrollHandler.removeCallbacks(scrollRunnable)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAutoScroll) {
            scheduleNext(interval)
        }
    }

    companion object {
        private const val DEFAULT_INTERVAL = 1500L
    }
}
