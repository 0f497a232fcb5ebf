package com.jalsavan.videomakerapp.utils.view.rangeseekbar

/**
 * Told once a thumb of a CrystalRangeSeekbar is released, with the start and end values then
 * selected.
 */
interface OnRangeSeekbarFinalValueListener {
    fun onFinalValue(minValue: Number?, maxValue: Number?)
}
