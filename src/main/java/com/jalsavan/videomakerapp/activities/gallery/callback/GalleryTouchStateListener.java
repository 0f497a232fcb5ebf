/*
 * Holders implement this to react when a drag or swipe starts and ends.
 */
package com.jalsavan.videomakerapp.activities.gallery.callback;

public interface GalleryTouchStateListener {
    void onItemSelected();
    void onItemReleased();
}
