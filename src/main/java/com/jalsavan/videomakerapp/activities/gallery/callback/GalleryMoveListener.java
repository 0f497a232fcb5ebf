/*
 * Receives reorders as from and to adapter positions, and swipes by position.
 */
package com.jalsavan.videomakerapp.activities.gallery.callback;

public interface GalleryMoveListener {
    void onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
