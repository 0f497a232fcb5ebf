package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.xiaopo.flying.sticker.utils.StickerData;

/**
 * Text in a box. The box width is either fitted to the text (resizeText(true), or any layout
 * while no width is set yet) or kept, in which case lines wrap inside it; the height always
 * follows the laid-out text. Sizes are pixels of the sticker's own space, which the matrix maps
 * onto the view.
 */
public class TextSticker extends Sticker {

    private static final float DEFAULT_TEXT_SIZE_SP = 20f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** Box background, transparent unless setDrawable replaces it. */
    private Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    private StaticLayout layout;
    private String text = "";
    private String fontName = StickerData.DEFAULT_FONTS;
    private String textColor = "#FFFFFF";
    private int textAlign = StickerData.LEFT_ALIGNMENT;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private float shadowDistance;
    private boolean isBold;
    private boolean isCustomSticker;
    private int width;
    private int height;

    public TextSticker(@NonNull Context context) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE_SP, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (layout == null) return;
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        layout.draw(canvas);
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

    /** Sets the box width; the height is taken from the text laid out in it. */
    @Override
    void setSize(int width, int height) {
        if (width <= 0) return;
        this.width = width;
        relayout();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @NonNull
    @Override
    public TextSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        drawable.setAlpha(opacity);
        return this;
    }

    @NonNull
    @Override
    public TextSticker setOpacity(@IntRange(from = 0, to = 255) int opacity) {
        super.setOpacity(opacity);
        textPaint.setAlpha(opacity);
        drawable.setAlpha(opacity);
        return this;
    }

    /** null is shown as empty text. */
    @NonNull
    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        relayout();
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Size in pixels of the sticker's own space, used as given (callers pass dimension
     * resources already converted to pixels, or a saved model's size).
     */
    @NonNull
    public TextSticker setTextSize(@NonNull Context context, float size) {
        if (size > 0) {
            textPaint.setTextSize(size);
            relayout();
        }
        return this;
    }

    float getTextSize() {
        return textPaint.getTextSize();
    }

    /** "#RRGGBB" (or any form Color.parseColor reads). null or an unreadable string is ignored. */
    @NonNull
    public TextSticker setTextColor(String color) {
        if (color == null) return this;
        try {
            textPaint.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            return this;
        }
        textColor = color;
        textPaint.setAlpha(opacity);
        return this;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Shadow for a distance of 0 to 100, as on the editor's seek bar: blur radius 10 and offset 5
     * at 100, the same as MediaUtils.setTextShadow gives the edit text. 0 removes the shadow.
     */
    @NonNull
    public TextSticker setShadow(float distance, int color) {
        shadowDistance = distance;
        if (distance <= 0) {
            textPaint.clearShadowLayer();
        } else {
            float offset = 5.0f * distance * 0.01f;
            textPaint.setShadowLayer(getShadowRadius(), offset, offset, color);
        }
        return this;
    }

    @NonNull
    public TextSticker setShadow(int distance, int color) {
        return setShadow((float) distance, color);
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    float getShadowRadius() {
        return 10.0f * shadowDistance * 0.01f;
    }

    /** 1 = left, 2 = center, 3 = right (StickerData's *_ALIGNMENT); other values are ignored. */
    @NonNull
    public TextSticker setTextAlign(int align) {
        switch (align) {
            case StickerData.LEFT_ALIGNMENT:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case StickerData.CENTER_ALIGNMENT:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case StickerData.RIGHT_ALIGNMENT:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            default:
                return this;
        }
        textAlign = align;
        relayout();
        return this;
    }

    int getTextAlign() {
        return textAlign;
    }

    /** fontName is the file under assets/fonts the typeface came from, saved with the sticker. */
    @NonNull
    public TextSticker setTypeface(Typeface typeface, String fontName) {
        textPaint.setTypeface(typeface);
        this.fontName = fontName;
        relayout();
        return this;
    }

    String getFontName() {
        return fontName;
    }

    /** In ems, as Paint.setLetterSpacing. */
    @NonNull
    public TextSticker setLetterSpacing(float spacing) {
        textPaint.setLetterSpacing(spacing);
        relayout();
        return this;
    }

    float getLetterSpacing() {
        return textPaint.getLetterSpacing();
    }

    @NonNull
    public TextSticker setIsBold(boolean bold) {
        isBold = bold;
        textPaint.setFakeBoldText(bold);
        relayout();
        return this;
    }

    boolean isBold() {
        return isBold;
    }

    /** Marks text the user made or placed, whose box keeps its width (see resizeCustomText). */
    @NonNull
    public TextSticker setCustomSticker(boolean customSticker) {
        isCustomSticker = customSticker;
        return this;
    }

    public boolean isCustomSticker() {
        return isCustomSticker;
    }

    /**
     * Lays the text out again. With fitWidthToText, or while no width is set, the box becomes as
     * wide as the longest line; otherwise it keeps its width and lines wrap inside it.
     */
    @NonNull
    public TextSticker resizeText(boolean fitWidthToText) {
        if (fitWidthToText || width <= 0) {
            width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        }
        relayout();
        return this;
    }

    /** Layout for a custom sticker placed with a saved width: the width stays, lines wrap. */
    public void resizeCustomText() {
        resizeText(false);
    }

    private void relayout() {
        if (width <= 0) return;
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment)
                .setIncludePad(false)
                .build();
        height = layout.getHeight();
    }
}
