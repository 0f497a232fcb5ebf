package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A round handle drawn at one corner of the selected sticker. Touches that start within
 * iconRadius of its centre go to its iconEvent instead of the sticker.
 */
public class BitmapStickerIcon {

    /** Gravity: bit 0 set = right edge, bit 1 set = bottom edge of the sticker. */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_BOTTOM = 3;

    public static final float DEFAULT_ICON_RADIUS = 30f;

    private final Drawable drawable;
    private final int gravity;
    private final String name;
    private float iconRadius = DEFAULT_ICON_RADIUS;
    private StickerIconEvent iconEvent;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;

    /** name is the drawable's resource name. A null drawable draws the round background only. */
    public BitmapStickerIcon(@Nullable Drawable drawable, int gravity, String name) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.name = name;
        backgroundPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public String getName() {
        return name;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public void setIconRadius(float iconRadius) {
        this.iconRadius = iconRadius;
    }

    @Nullable
    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(@Nullable StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Centres the icon on the corner its gravity picks from the mapped corners (see Sticker). */
    void placeAt(float[] corners) {
        int index = ((gravity & 2) != 0 ? 4 : 0) + ((gravity & 1) != 0 ? 2 : 0);
        x = corners[index];
        y = corners[index + 1];
    }

    boolean isHit(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        return dx * dx + dy * dy <= iconRadius * iconRadius;
    }

    void draw(@NonNull Canvas canvas) {
        canvas.drawCircle(x, y, iconRadius, backgroundPaint);
        if (drawable != null) {
            drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius),
                    (int) (x + iconRadius), (int) (y + iconRadius));
            drawable.draw(canvas);
        }
    }
}
