package app.shared.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Blur helpers for the crop screen, in plain Java (no RenderScript).
 */
public final class FastBlur {

    // The fill is blurred at an eighth of the output size, which is also what makes it fast; the
    // radius is in those small pixels.
    private static final int DOWNSCALE = 8;
    private static final int RADIUS = 4;
    // Three box blurs in a row come close to a Gaussian blur.
    private static final int PASSES = 3;

    private FastBlur() {
    }

    /**
     * Returns a width × height bitmap with the whole image fitted in its centre, on a blurred copy
     * of the image scaled to cover the rest. A 400 × 200 image into 300 × 300 gives a 300 × 150
     * sharp band across the middle with blur above and below. A null image gives null; a width or
     * height of 0 or less gives the image back unchanged.
     */
    public static Bitmap blurCropBitmap(Context context, Bitmap source, int width, int height) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        if (width <= 0 || height <= 0 || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Background: the image covering a small canvas, blurred, then stretched to full size.
        int smallWidth = Math.max(1, width / DOWNSCALE);
        int smallHeight = Math.max(1, height / DOWNSCALE);
        Bitmap small = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        float cover = Math.max(smallWidth / (float) source.getWidth(), smallHeight / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(cover, cover);
        matrix.postTranslate((smallWidth - source.getWidth() * cover) / 2f,
                (smallHeight - source.getHeight() * cover) / 2f);
        smallCanvas.drawBitmap(source, matrix, paint);
        blur(small, RADIUS);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(small, null, new Rect(0, 0, width, height), paint);
        small.recycle();

        // Foreground: the whole image fitted inside and centred.
        float fit = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        float fitWidth = source.getWidth() * fit;
        float fitHeight = source.getHeight() * fit;
        RectF dst = new RectF((width - fitWidth) / 2f, (height - fitHeight) / 2f,
                (width + fitWidth) / 2f, (height + fitHeight) / 2f);
        canvas.drawBitmap(source, null, dst, paint);
        return result;
    }

    /**
     * Blurs a mutable bitmap in place with PASSES box blurs of the given radius, each one a
     * horizontal and a vertical pass. Edge pixels are repeated past the border.
     */
    static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return;
        }
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * One pass of a box blur from src to dst, along rows when horizontal, else along columns. Each
     * output pixel is the average of the 2 × radius + 1 pixels around it on the line, kept as a
     * running sum per channel.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
