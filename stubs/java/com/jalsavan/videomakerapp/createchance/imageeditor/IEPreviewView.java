/*
 * Plain stand-in for the GL render engine's preview surface (the vendored createchance image
 * editor). No GL: a plain View that, while attached, draws IEManager's slide of the current time
 * scaled to fit, with the slide's transition into the next one over its last
 * IEManager.TRANSITION_DURATION milliseconds.
 */
package com.jalsavan.videomakerapp.createchance.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IEPreviewView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();

    public IEPreviewView(Context context) {
        super(context);
    }

    public IEPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IEManager.getInstance().setPreviewView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        IEManager manager = IEManager.getInstance();
        if (manager.getPreviewView() == this) {
            manager.setPreviewView(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        IEManager manager = IEManager.getInstance();
        synchronized (manager) {
            int count = manager.getSlideCount();
            if (count == 0) {
                return;
            }
            long time = manager.getCurrentTime();
            int index = manager.getSlideIndexAt(time);
            Bitmap from = manager.getSlideBitmap(index);
            long left = manager.getSlideStartTime(index) + manager.getSlideDuration(index) - time;
            if (index + 1 >= count || left >= IEManager.TRANSITION_DURATION) {
                drawSlide(canvas, from, 0, 1, 255);
                return;
            }
            Bitmap to = manager.getSlideBitmap(index + 1);
            float p = 1f - left / (float) IEManager.TRANSITION_DURATION;
            String type = manager.getTransition(index);
            if (IEManager.TRANSITION_FADE.equals(type)) {
                drawSlide(canvas, from, 0, 1, 255);
                drawSlide(canvas, to, 0, 1, Math.round(255 * p));
            } else if (IEManager.TRANSITION_SLIDE.equals(type)) {
                drawSlide(canvas, from, -p * getWidth(), 1, 255);
                drawSlide(canvas, to, (1 - p) * getWidth(), 1, 255);
            } else if (IEManager.TRANSITION_ZOOM.equals(type)) {
                drawSlide(canvas, from, 0, 1, 255);
                drawSlide(canvas, to, 0, p, 255);
            } else {
                drawSlide(canvas, from, 0, 1, 255);
            }
        }
    }

    /**
     * Fits the bitmap into the view, centred, then scales it about the centre and shifts it by dx.
     */
    private void drawSlide(Canvas canvas, Bitmap bitmap, float dx, float scale, int alpha) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float fit = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()) * scale;
        float width = bitmap.getWidth() * fit;
        float height = bitmap.getHeight() * fit;
        float x = (getWidth() - width) / 2 + dx;
        float y = (getHeight() - height) / 2;
        rect.set(x, y, x + width, y + height);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
