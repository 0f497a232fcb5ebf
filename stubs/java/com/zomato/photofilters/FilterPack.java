/*
 * Stand-in for FilterPack of AndroidPhotoFilters (com.zomato.photofilters), which the registry does
 * not serve. The same sixteen named filters; each is made here from its own mix of tone (tint or
 * channel gains), brightness, contrast and saturation, worked out as one colour matrix.
 */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public final class FilterPack {

    private FilterPack() {
    }

    /** All sixteen filters, in the library's order. */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(getAweStruckVibeFilter(context));
        filters.add(getClarendon(context));
        filters.add(getOldManFilter(context));
        filters.add(getMarsFilter(context));
        filters.add(getRiseFilter(context));
        filters.add(getAprilFilter(context));
        filters.add(getAmazonFilter(context));
        filters.add(getStarLitFilter(context));
        filters.add(getNightWhisperFilter(context));
        filters.add(getLimeStutterFilter(context));
        filters.add(getHaanFilter(context));
        filters.add(getBlueMessFilter(context));
        filters.add(getAdeleFilter(context));
        filters.add(getCruzFilter(context));
        filters.add(getMetropolis(context));
        filters.add(getAudreyFilter(context));
        return filters;
    }

    public static Filter getAweStruckVibeFilter(Context context) {
        return new Adjust().contrast(1.25f).saturation(1.3f).brightness(5).named("Struck");
    }

    public static Filter getClarendon(Context context) {
        return new Adjust().contrast(1.2f).saturation(1.35f).tint(0, 170, 255, 0.08f).named("Clarendon");
    }

    public static Filter getOldManFilter(Context context) {
        return new Adjust().saturation(0.2f).tint(112, 66, 20, 0.3f).contrast(0.9f).brightness(15).named("OldMan");
    }

    public static Filter getMarsFilter(Context context) {
        return new Adjust().channels(1.2f, 0.9f, 0.8f).contrast(1.1f).brightness(-5).named("Mars");
    }

    public static Filter getRiseFilter(Context context) {
        return new Adjust().tint(255, 200, 120, 0.12f).contrast(0.95f).brightness(20).named("Rise");
    }

    public static Filter getAprilFilter(Context context) {
        return new Adjust().saturation(0.85f).tint(255, 180, 190, 0.1f).brightness(15).named("April");
    }

    public static Filter getAmazonFilter(Context context) {
        return new Adjust().channels(0.9f, 1.15f, 0.95f).saturation(1.1f).named("Amazon");
    }

    public static Filter getStarLitFilter(Context context) {
        return new Adjust().contrast(1.3f).tint(40, 60, 140, 0.15f).brightness(-25).named("Starlit");
    }

    public static Filter getNightWhisperFilter(Context context) {
        return new Adjust().saturation(0.6f).tint(90, 70, 140, 0.15f).brightness(-10).named("Whisper");
    }

    public static Filter getLimeStutterFilter(Context context) {
        return new Adjust().saturation(1.1f).tint(180, 255, 100, 0.15f).named("Lime");
    }

    public static Filter getHaanFilter(Context context) {
        return new Adjust().channels(1.05f, 1.05f, 0.85f).contrast(1.15f).named("Haan");
    }

    public static Filter getBlueMessFilter(Context context) {
        return new Adjust().channels(0.85f, 0.95f, 1.25f).brightness(5).named("BlueMess");
    }

    public static Filter getAdeleFilter(Context context) {
        return new Adjust().saturation(0.3f).tint(200, 160, 210, 0.1f).named("Adele");
    }

    public static Filter getCruzFilter(Context context) {
        return new Adjust().saturation(0f).contrast(1.3f).named("Cruz");
    }

    public static Filter getMetropolis(Context context) {
        return new Adjust().saturation(0.1f).contrast(1.2f).brightness(-10).named("Metropolis");
    }

    public static Filter getAudreyFilter(Context context) {
        return new Adjust().saturation(0.9f).tint(255, 130, 60, 0.15f).contrast(1.1f).named("Audrey");
    }

    /** Builds a 4x5 colour matrix; each step is applied after the ones before it. */
    private static final class Adjust {
        /**
         * Each filter here is a single linear colour matrix, so it only approximates the library's
         * filters, which apply non-linear tone curves per channel.
         */
        private float[] m = {
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0};

        /** Adds offset (-255..255) to R, G and B. */
        Adjust brightness(float offset) {
            return then(new float[]{
                    1, 0, 0, 0, offset,
                    0, 1, 0, 0, offset,
                    0, 0, 1, 0, offset,
                    0, 0, 0, 1, 0});
        }

        /** Scales R, G and B away from (factor > 1) or towards (factor < 1) mid grey. */
        Adjust contrast(float factor) {
            float t = 128f * (1f - factor);
            return then(new float[]{
                    factor, 0, 0, 0, t,
                    0, factor, 0, 0, t,
                    0, 0, factor, 0, t,
                    0, 0, 0, 1, 0});
        }

        /** 0 gives grey, 1 leaves colours, above 1 makes them stronger (Rec. 709 luminance). */
        Adjust saturation(float s) {
            float lr = 0.2126f * (1 - s);
            float lg = 0.7152f * (1 - s);
            float lb = 0.0722f * (1 - s);
            return then(new float[]{
                    lr + s, lg, lb, 0, 0,
                    lr, lg + s, lb, 0, 0,
                    lr, lg, lb + s, 0, 0,
                    0, 0, 0, 1, 0});
        }

        /** Multiplies each channel by its own gain. */
        Adjust channels(float red, float green, float blue) {
            return then(new float[]{
                    red, 0, 0, 0, 0,
                    0, green, 0, 0, 0,
                    0, 0, blue, 0, 0,
                    0, 0, 0, 1, 0});
        }

        /** Blends every pixel towards the colour (r, g, b) by amount (0..1). */
        Adjust tint(int r, int g, int b, float amount) {
            float k = 1f - amount;
            return then(new float[]{
                    k, 0, 0, 0, r * amount,
                    0, k, 0, 0, g * amount,
                    0, 0, k, 0, b * amount,
                    0, 0, 0, 1, 0});
        }

        Filter named(String name) {
            return new Filter(name, m);
        }

        /** m = step x m, both read as 5x5 matrices whose last row is (0, 0, 0, 0, 1). */
        private Adjust then(float[] step) {
            float[] out = new float[20];
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 5; j++) {
                    float sum = j == 4 ? step[i * 5 + 4] : 0f;
                    for (int k = 0; k < 4; k++) {
                        sum += step[i * 5 + k] * m[k * 5 + j];
                    }
                    out[i * 5 + j] = sum;
                }
            }
            m = out;
            return this;
        }
    }
}
