/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), which the registry does not serve: a platform
 * SeekBar (range from android:max, android:min) that reports its changes to an
 * OnSeekChangeListener with SeekParams, and takes a float progress that it rounds to whole steps.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    private OnSeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekChangeListener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = progress;
                    params.progressFloat = progress;
                    params.fromUser = fromUser;
                    seekChangeListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    /** Rounds to the nearest whole step; the bar clamps it to its min..max. */
    public synchronized void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }
}
