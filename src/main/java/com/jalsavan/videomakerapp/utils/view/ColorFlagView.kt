package com.jalsavan.videomakerapp.utils.view

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jalsavan.videomakerapp.R
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.flag.FlagView

/**
 * The flag that follows the selector of a ColorPickerView. The layout passed in (layout_flag) must
 * hold a View with id viewFlagColor, which is filled with the picked colour, and a TextView with id
 * tvFlagColorCode, which shows the colour as "#AARRGGBB".
 */
class ColorFlagView(context: Context, layout: Int) : FlagView(context, layout) {

    override fun onRefresh(colorEnvelope: ColorEnvelope) {
        findViewById<View>(R.id.viewFlagColor)?.setBackgroundColor(colorEnvelope.color)
        findViewById<TextView>(R.id.tvFlagColorCode)?.text = "#" + colorEnvelope.hexCode
    }
}
