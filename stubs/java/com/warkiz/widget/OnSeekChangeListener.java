/*
 * Stand-in for IndicatorSeekBar's OnSeekChangeListener (com.warkiz.widget), which the registry does
 * not serve.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** Every progress change, from the user or from setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
