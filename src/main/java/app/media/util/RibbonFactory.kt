/*
 * Builds shimmering ribbon views in code with the ribbon library's Kotlin builders. The theme
 * ribbon puts the theme name in bold white 13 sp text over one ribbon drawable. The red ribbon has
 * no text, uses another drawable and is slightly see-through. Both use the same alpha shimmer,
 * which fades between full opacity and half opacity.
 */
package app.media.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat

import com.jalsavan.videomakerapp.R
import com.skydoves.androidribbon.ShimmerRibbonView
import com.skydoves.androidribbon.alphaShimmer
import com.skydoves.androidribbon.ribbonView
import com.skydoves.androidribbon.shimmerRibbonView

object RibbonFactory {
    fun createThemeRibbon(context: Context, themeName: String): ShimmerRibbonView {
        return shimmerRibbonView(context) {
            ribbon = ribbonView(context) {
                ribbonDrawable = ContextCompat.getDrawable(context, R.drawable.ribbon02)
                text = themeName
                textColor = Color.WHITE
                textSize = 13f
                textStyle = Typeface.BOLD
            }
            shimmer = alphaShimmer {
                setBaseAlpha(1.0f)
                setHighlightAlpha(0.5f)
            }
        }
    }

    fun createRedRibbon(context: Context): ShimmerRibbonView {
        return shimmerRibbonView(context) {
            ribbon = ribbonView(context) {
                ribbonDrawable = ContextCompat.getDrawable(context, R.drawable.ribbon_red_header)
            }.apply {
                alpha = 0.9f
            }
            shimmer = alphaShimmer {
                setBaseAlpha(1.0f)
                setHighlightAlpha(0.5f)
            }
        }
    }
}
