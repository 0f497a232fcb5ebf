/*
 * Lets a caller request that a drag begin for one view holder.
 */
package com.jalsavan.videomakerapp.activities.gallery.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface GalleryDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
