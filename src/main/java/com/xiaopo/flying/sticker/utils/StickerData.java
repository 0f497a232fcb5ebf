/*
 * Groups shared sticker constants: single-letter type codes, alignment names with matching int
 * codes, and defaults for shadow, font, opacity and colors.
 */
package com.xiaopo.flying.sticker.utils;

public class StickerData {
    public static final String TYPE_GIF = "g";
    public static final String TYPE_IMAGE = "s";
    public static final String TYPE_TEXT = "t";

    public static final String CENTER = "Center";
    public static final int LEFT_ALIGNMENT = 1;
    public static final int CENTER_ALIGNMENT = 2;
    public static final int RIGHT_ALIGNMENT = 3;

    public static final String LEFT = "Left";

    public static final int DEFAULT_SHADOW = 0;
    public static final String DEFAULT_FONTS = "roboto.ttf";

    public static final String RIGHT = "Right";
    public static final int DEFAULT_OPACITY = 255;
    /**
     * In hex these are 0x00FFFFFF and 0xFF000000.
     */
    public static final int WHITE_COLOR_INT_VALUE = 16777215;
    public static final int BLACK_COLOR_INT_VALUE = -16777216;
}
