/*
 * Stand-in for ThumbnailsManager of AndroidPhotoFilters (com.zomato.photofilters): collects
 * thumbnails and runs each one's filter over its own copy of the picture.
 */
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {

    private static final List<ThumbnailItem> pendingThumbs = new ArrayList<>();
    private static final List<ThumbnailItem> processedThumbs = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static synchronized void addThumb(ThumbnailItem thumbnailItem) {
        pendingThumbs.add(thumbnailItem);
    }

    /** Filters every thumbnail added since the last call and returns all processed ones so far. */
    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem thumb : pendingThumbs) {
            // Thumbnails often share one bitmap, so each filter works on a copy of its own.
            if (thumb.image != null && thumb.filter != null) {
                Bitmap copy = thumb.image.copy(Bitmap.Config.ARGB_8888, true);
                thumb.image = thumb.filter.processFilter(copy);
            }
            processedThumbs.add(thumb);
        }
        pendingThumbs.clear();
        return new ArrayList<>(processedThumbs);
    }

    public static synchronized void clearThumbs() {
        pendingThumbs.clear();
        processedThumbs.clear();
    }
}
