/*
 * Stand-in for ThumbnailItem of AndroidPhotoFilters (com.zomato.photofilters): one filter preview,
 * the picture, the filter and the name shown under it.
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
