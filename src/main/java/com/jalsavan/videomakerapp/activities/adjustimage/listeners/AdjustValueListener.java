/*
 * Callback contract for an integer adjustment value, reporting each change and the final release.
 */
package com.jalsavan.videomakerapp.activities.adjustimage.listeners;

public interface AdjustValueListener {
    void onValueReleased(int value) ;
    void onValueChanged(int value) ;
}
