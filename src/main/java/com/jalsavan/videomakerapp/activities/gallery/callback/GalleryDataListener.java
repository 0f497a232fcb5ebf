package com.jalsavan.videomakerapp.activities.gallery.callback;

/**
 * Position callbacks; range methods take a from and a to position.
 */
public interface GalleryDataListener {
    void onItemInserted(int position);

    void onItemRemoved(int position);

    void onItemRangeChanged(int fromPosition, int toPosition);

    void onItemRangeMoved(int fromPosition, int toPosition);
}
