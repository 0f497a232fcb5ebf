/*
 * Writes the view and presenter fields of a VideoPreviewActivity directly;
 * VideoPreviewComponentImpl calls both while injecting.
 */
package com.jalsavan.videomakerapp.activities.videopreview;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewPresenter;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;

public final class VideoPreviewMembersInjector{
    public static void injectPresenter(VideoPreviewActivity instance, VideoPreviewPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectView(VideoPreviewActivity instance, VideoPreviewView view) {
        // Depends on the activity's field being reachable from this package.
        instance.view = view;
    }
}
