/*
 * Connects ItemTouchHelper gestures on a gallery RecyclerView to a GalleryMoveListener and to view
 * holders that implement GalleryTouchStateListener. Long-press drags move items between positions
 * of the same view type, and swipes, allowed only outside grid layouts, report the swiped
 * position. During a swipe the item is faded and shifted by hand. When a drag or swipe starts the
 * holder is told it is selected; when the gesture ends it is told it is released and its opacity
 * is restored.
 */
package com.jalsavan.videomakerapp.activities.gallery;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.videomakerapp.activities.gallery.callback.GalleryMoveListener;
import com.jalsavan.videomakerapp.activities.gallery.callback.GalleryTouchStateListener;

public class GalleryTouchCallback extends ItemTouchHelper.Callback {
    private final GalleryMoveListener mGalleryMoveListener;

    public GalleryTouchCallback(GalleryMoveListener galleryMoveListener) {
        mGalleryMoveListener = galleryMoveListener;
    }
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // drag up, down, left and right; no swipe
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // drag in every direction; swipe to start or end
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.START | ItemTouchHelper.END;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceHolder, RecyclerView.ViewHolder targetHolder) {
        // Rejects drops onto a holder of a different view type, so ItemTouchHelper leaves the item
        // in place and no move reaches the listener.
        if (sourceHolder.getItemViewType() != targetHolder.getItemViewType()) {
            return false;
        }
        // Returning true tells ItemTouchHelper the move happened, so the listener is expected to
        // reorder its data for these two positions.
        mGalleryMoveListener.onItemMoved(sourceHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        mGalleryMoveListener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the fade that onChildDraw applies while swiping, so the view is fully opaque again.
        viewHolder.itemView.setAlpha(1.0F);

        if (viewHolder instanceof GalleryTouchStateListener) {
            ((GalleryTouchStateListener) viewHolder).onItemReleased();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // While swiping, fade the item out as it moves sideways
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with horizontal travel: on a 400-pixel-wide item, dX of -100
            // gives 1 - 100/400 = 0.75, and a full-width swipe gives 0.
            float alpha = 1.0F - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The default drawing is skipped in this branch, so the translation is set here; the
            // vertical offset dY is ignored.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Holders are notified only when a drag or swipe begins; the end is handled in clearView,
        // and the instanceof test also skips a null holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof GalleryTouchStateListener) {
                ((GalleryTouchStateListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
