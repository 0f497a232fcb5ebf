package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Sticker showing one drawable stretched over width by height. type, imageName and imageType are
 * the ThemeStickerModel fields the sticker came from ("s", the file or resource name, and 2 for a
 * downloaded file), kept so StickerView.getData can write them back.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;
    private final String type;
    private final String imageName;
    private final int imageType;
    private int width;
    private int height;
    private final Rect realBounds = new Rect();

    /** A width or height of 0 or less falls back to the drawable's intrinsic size. */
    public DrawableSticker(@NonNull Drawable drawable, String type, String imageName, int imageType,
            int width, int height) {
        // mutate() so opacity changes do not reach other users of the same resource
        this.drawable = drawable.mutate();
        this.type = type;
        this.imageName = imageName;
        this.imageType = imageType;
        this.width = width > 0 ? width : drawable.getIntrinsicWidth();
        this.height = height > 0 ? height : drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        realBounds.set(0, 0, width, height);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    void setSize(int width, int height) {
        if (width > 0) this.width = width;
        if (height > 0) this.height = height;
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @NonNull
    @Override
    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable.mutate();
        this.drawable.setAlpha(opacity);
        return this;
    }

    @NonNull
    @Override
    public DrawableSticker setOpacity(@IntRange(from = 0, to = 255) int opacity) {
        super.setOpacity(opacity);
        drawable.setAlpha(opacity);
        return this;
    }

    public String getType() {
        return type;
    }

    public String getImageName() {
        return imageName;
    }

    public int getImageType() {
        return imageType;
    }
}
