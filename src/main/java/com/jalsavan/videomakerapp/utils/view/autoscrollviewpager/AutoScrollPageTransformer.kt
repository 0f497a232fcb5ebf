package com.jalsavan.videomakerapp.utils.view.autoscrollviewpager

import android.content.Context
import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

/**
 * Page transformer for the home banner: the page in the middle is full size, and its neighbours
 * shrink to MIN_SCALE and are pulled PEEK_DP towards it, so their edges show beside it when the
 * pager does not clip its children.
 */
class AutoScrollPageTransformer(context: Context) : ViewPager.PageTransformer {

    private val peekPx = PEEK_DP * context.resources.displayMetrics.density

    override fun transformPage(page: View, position: Float) {
        // position is 0 for the centred page, -1 and 1 for its neighbours.
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1f - (1f - MIN_SCALE) * offset
        page.scaleX = scale
        page.scaleY = scale
        page.translationX = -peekPx * position.coerceIn(-1f, 1f)
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val PEEK_DP = 16f
    }
}
