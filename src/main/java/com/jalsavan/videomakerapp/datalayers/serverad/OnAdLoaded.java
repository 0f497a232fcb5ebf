/*
 * Callback that reports whether an ad load succeeded as one boolean.
 */
package com.jalsavan.videomakerapp.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isLoaded);
}
