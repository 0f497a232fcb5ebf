package com.jalsavan.videomakerapp.activities.imagepreview.listener;

/**
 * Called when a page's remove button is clicked, with that page's position.
 */
public interface ImagePreviewPageListener {
    void onRemoveClick(int position);
}
