package com.common.module.utils;

import app.media.util.MediaUtils;

/**
 * File name and media time helpers.
 */
public class FileUtils {

    /**
     * "clip.mp3" gives "clip"; a name without a dot is returned as it is.
     */
    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getDurationInString(int durationMs) {
        return MediaUtils.formatDuration(durationMs);
    }
}
