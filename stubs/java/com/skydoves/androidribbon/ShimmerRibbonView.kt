/*
 * Stand-in for ShimmerRibbonView of AndroidRibbon (com.skydoves.androidribbon): a RibbonView inside
 * the served Facebook ShimmerFrameLayout, so a highlight sweeps across the ribbon.
 */
package com.skydoves.androidribbon

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

class ShimmerRibbonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    class Builder(private val context: Context) {
        var ribbon: RibbonView? = null
        var shimmer: Shimmer = Shimmer.AlphaHighlightBuilder().build()

        fun build(): ShimmerRibbonView = ShimmerRibbonView(context).also { view ->
            ribbon?.let { view.addView(it) }
            view.setShimmer(shimmer)
        }
    }
}
