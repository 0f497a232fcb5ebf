/*
 * Stand-in for Filter of AndroidPhotoFilters (com.zomato.photofilters), which the registry does not
 * serve. The real library filters in native code; here a filter is a 4x5 colour matrix applied to
 * every pixel in Java. A Filter made without a matrix leaves the image as it is.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {

    private final String name;
    /** Row-major 4x5 matrix over R, G, B, A (0..255) plus a constant column; null = no change. */
    private final float[] matrix;

    public Filter() {
        this(null, null);
    }

    public Filter(String name, float[] colorMatrix) {
        if (colorMatrix != null && colorMatrix.length != 20) {
            throw new IllegalArgumentException("a colour matrix has 20 entries");
        }
        this.name = name;
        this.matrix = colorMatrix == null ? null : colorMatrix.clone();
    }

    public String getName() {
        return name;
    }

    /**
     * Filters the pixels of inputImage in place when it is mutable, otherwise those of an ARGB_8888
     * copy, and returns the filtered bitmap. A null image is returned as it is.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        if (inputImage == null || matrix == null) {
            return inputImage;
        }
        Bitmap out = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] row = new int[width];
        float[] m = matrix;
        for (int y = 0; y < height; y++) {
            out.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                float a = c >>> 24;
                float r = (c >> 16) & 0xff;
                float g = (c >> 8) & 0xff;
                float b = c & 0xff;
                int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
                int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
                int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
                int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
                row[x] = (na << 24) | (nr << 16) | (ng << 8) | nb;
            }
            out.setPixels(row, 0, width, 0, y, width, 1);
        }
        return out;
    }

    private static int clamp(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
