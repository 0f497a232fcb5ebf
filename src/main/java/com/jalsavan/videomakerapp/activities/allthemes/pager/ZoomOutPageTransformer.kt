/*
 * Shrinks and fades pages as they move off centre in a ViewPager2, and hides pages more than one
 * page away.
 */
package com.jalsavan.videomakerapp.activities.allthemes.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ZoomOutPageTransformer : ViewPager2.PageTransformer {

  override fun transformPage(page: View, position: Float) {
    val pageWidth = page.width
    val pageHeight = page.height

    when {
      position < -1 -> page.alpha = 0f
      position <= 1 -> {
        val scaleFactor = 0.85f.coerceAtLeast(1 - abs(position))
        val vertMargin = pageHeight * (1 - scaleFactor) / 2

        val horzMargin = pageWidth * (1 - scaleFactor) / 2
        page.translationX = when {
          position < 0 -> horzMargin - vertMargin / 2
          else -> horzMargin + vertMargin / 2
        }

        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
        // Alpha maps scale 0.85..1 onto 0.5..1. At position 0.1 the scale is 0.9 and alpha is 0.5
        // + (0.05/0.15)*0.5 ≈ 0.67. From |position| 0.15 on, both values stay at 0.85 and 0.5.
        page.alpha = (0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f))
      }
      else -> page.alpha = 0f
    }
  }
}
