package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * What a BitmapStickerIcon does while it is pressed. StickerView forwards the touch events that
 * start on the icon, acting on its current sticker.
 */
public interface StickerIconEvent {

    void onActionDown(@NonNull StickerView stickerView, @NonNull MotionEvent event);

    void onActionMove(@NonNull StickerView stickerView, @NonNull MotionEvent event);

    void onActionUp(@NonNull StickerView stickerView, @NonNull MotionEvent event);
}
