/*
 * Inflates the splash layout once, at construction, and decorates it. setupViews writes the
 * version label and paints the app name with a vertical orange-to-yellow gradient. The presenter
 * checks getVersionView before calling setupViews, which expects both text views to exist.
 */
package com.jalsavan.videomakerapp.activities.splash.mvp

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.media.util.MediaUtils
import com.jalsavan.videomakerapp.R

class SplashView(private val splashModel: SplashModel) {
    private val rootView: View = MediaUtils.inflateLayoutSafe(
        splashModel.getActivity(),
        R.layout.activity_splash
    )

    /**
     * Returns null when the inflated layout has no tvAppVersion. startAfterConsent uses this to
     * decide whether to start.
     */
    fun getVersionView(): View? {
        return rootView.findViewById<AppCompatTextView>(R.id.tvAppVersion)
    }

    fun getRootView(): View = rootView

    fun setupViews() {
        val versionTV = rootView.findViewById<AppCompatTextView>(R.id.tvAppVersion)
        // The label is the version string resource followed by the fixed text 1.0.2.
        versionTV.text = splashModel.getActivity().getString(R.string.version) + "1.0.2"

        val nameTextSize = rootView.findViewById<AppCompatTextView>(R.id.tvSplashName).textSize
        // The gradient runs from y 0 down to the text size in pixels. For example, with a 48 px
        // text size, orange at the top turns fully yellow 48 px down, and CLAMP keeps any lower
        // pixels yellow.
        val textShader: Shader = LinearGradient(
            0f, 0f, 0f, nameTextSize,
            ContextCompat.getColor(splashModel.getActivity(), R.color.color_gradient_orange),
            ContextCompat.getColor(splashModel.getActivity(), R.color.color_gradient_yellow),
            Shader.TileMode.CLAMP
        )
        rootView.findViewById<AppCompatTextView>(R.id.tvSplashName).paint.shader = textShader
    }
}
