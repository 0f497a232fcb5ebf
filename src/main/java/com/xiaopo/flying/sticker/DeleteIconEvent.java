package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/** Releasing the icon removes the current sticker from the view. */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(@NonNull StickerView stickerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onActionMove(@NonNull StickerView stickerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onActionUp(@NonNull StickerView stickerView, @NonNull MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
