package com.jalsavan.videomakerapp.createchance.demo.utils

import android.content.Context
import android.util.TypedValue

import kotlin.math.roundToInt

object DemoUtils {

    /**
     * dp to whole pixels at the display's density: 2 dp at density 3 is 6 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        ).roundToInt()
    }
}

/**
 * The status bar height in pixels, used as top padding for a toolbar drawn under the status bar.
 * When the platform does not report it, 24 dp (the usual height) is used.
 */
fun getStatusBarHeight(context: Context): Int {
    val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resId > 0) {
        val height = context.resources.getDimensionPixelSize(resId)
        if (height > 0) {
            return height
        }
    }
    return DemoUtils.dpToPx(context, 24f)
}
