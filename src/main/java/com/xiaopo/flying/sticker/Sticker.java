package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * One item drawn by a StickerView. The sticker draws itself in its own space, from (0, 0) to
 * (getWidth(), getHeight()), and its matrix maps that space onto the view.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private int stickerId;
    private boolean isLocked;
    private boolean isPositionLocked;

    /** 0 (transparent) to 255 (opaque). */
    protected int opacity = 255;
    /**
     * Timeline window in milliseconds. With endDuration 0 the sticker is always shown; otherwise
     * only while the view's current millis lies in [startDuration, endDuration).
     */
    public long startDuration;
    public long endDuration;

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    @NonNull
    public abstract Drawable getDrawable();

    @NonNull
    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    @NonNull
    public Sticker setOpacity(@IntRange(from = 0, to = 255) int opacity) {
        this.opacity = opacity;
        return this;
    }

    public int getOpacity() {
        return opacity;
    }

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public int getStickerId() {
        return stickerId;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    /** A locked sticker can still be selected and clicked, but not moved, zoomed or deleted. */
    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    /** A position-locked sticker cannot be dragged; zooming and rotating stay possible. */
    public boolean isPositionLocked() {
        return isPositionLocked;
    }

    public void setPositionLocked(boolean positionLocked) {
        isPositionLocked = positionLocked;
    }

    /** Frees what the sticker holds. After this the sticker is not drawn again. */
    public void release() {
    }

    /**
     * Gives the sticker a new size in its own space. Only stickers whose size is not fixed by
     * their content react; the default does nothing.
     */
    void setSize(int width, int height) {
    }

    boolean isVisibleAt(long millis) {
        return endDuration <= 0 || (millis >= startDuration && millis < endDuration);
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y each). */
    void getMappedCorners(float[] dst) {
        float w = getWidth();
        float h = getHeight();
        float[] src = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(dst, src);
    }

    void getMappedCenter(PointF dst) {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        dst.set(point[0], point[1]);
    }

    /** Whether the view point (x, y) falls on the sticker's box. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
