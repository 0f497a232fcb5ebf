/*
 * Shows a bitmap as the view's background, optionally run through an image filter, and sizes
 * itself from the original width and height. setBitmap and setFilter both go through
 * setBackgroundWithFilter, so the latest bitmap and filter are combined whenever either one
 * changes. Position can be read and set as fractions of the view's own width and height.
 * recycleBitmap frees the stored bitmap.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.zomato.photofilters.imageprocessors.Filter;

public class StickerImageView extends StickerView {

    private static final int MAX_RADIUS = 25;
    private static final int MIN_RADIUS = 1;
    private float defaultBitmapScale = 0.1f;

    private Bitmap bitmap;
    private Filter imageFilter = null;

    public StickerImageView(Context context, int originalWidth, int originalHeight) {
        super(context);
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    private void setBackgroundWithFilter(Bitmap bitmap) {
        // With no filter the bitmap is shown directly; a null bitmap leaves the background as it
        // was.
        if (imageFilter == null || bitmap == null) {
            if (bitmap != null) setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            // Filter a mutable copy so the original bitmap stays untouched
            Bitmap realTempBitmap = bitmap.copy(bitmap.getConfig(), true);
            realTempBitmap = imageFilter.processFilter(realTempBitmap);
            setBackground(new BitmapDrawable(getResources(), realTempBitmap));
        }
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public Filter getImageFilter() {
        return imageFilter;
    }

    public float getXFraction() {
        // Gives x as a fraction of the view's own width: x 50 with width 200 gives 0.25. With zero
        // width the raw x is returned.
        if (getWidth() != 0) {
            return this.getX() / getWidth();
        } else {
            return this.getX();
        }
    }

    public float getYFraction() {
        if (getHeight() != 0) {
            return this.getY() / getHeight();
        } else {
            return this.getY();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 1 or less makes a square from the measured width. Otherwise the width is the
        // measured height times the ratio: ratio 2 with height 300 gives 600x300.
        float aspectRatio = originalWidth / originalHeight;
        if (aspectRatio <= 1) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else {
            setMeasuredDimension((int) Math.round(getMeasuredHeight() * aspectRatio), getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            // Unfiltered, the background shows this bitmap itself, so it goes first.
            if (imageFilter == null) setBackground(null);
            // In the filtered case the background holds a filtered copy, so it can stay in place.
            bitmap.recycle();
            bitmap = null;
        }
    }


    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the previous one is kept.
        if (bitmap == null) return;
        this.bitmap = bitmap;
        setBackgroundWithFilter(bitmap);
    }


    public void setFilter(Filter imageFilter) {
        this.imageFilter = imageFilter;
        // Rebuilds the background so the new filter, or null to remove it, takes effect on the
        // stored bitmap.
        if (bitmap != null) setBackgroundWithFilter(bitmap);
        invalidate();
    }


    public void setXFraction(float xFraction) {
        int parentWidth = getWidth();
        // This is the inverse of getXFraction. While the view has no width, x is set to -9999
        // instead.
        setX((parentWidth > 0) ? (xFraction * parentWidth) : (-9999));
    }

    public void setYFraction(float yFraction) {
        int parentHeight = getHeight();
        setY((parentHeight > 0) ? (yFraction * parentHeight) : (-9999));

    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
