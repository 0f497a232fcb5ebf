package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * Dragging the icon scales and rotates the current sticker about its centre, following the
 * finger's distance and angle from that centre.
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(@NonNull StickerView stickerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onActionMove(@NonNull StickerView stickerView, @NonNull MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(@NonNull StickerView stickerView, @NonNull MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
        if (sticker != null && listener != null) {
            listener.onStickerZoomFinished(sticker);
        }
    }
}
