package com.jalsavan.videomakerapp.activities.imagepreview.listener;

/**
 * Single callback taking an int page position.
 */
public interface ImagePreviewPageListener {
    void onPageSelected2(int position);
}
