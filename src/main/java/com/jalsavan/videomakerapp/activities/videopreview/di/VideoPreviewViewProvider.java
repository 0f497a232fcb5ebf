package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;
import e.a.a_2;

/**
 * The view is built by the module from the model alone.
 */
public final class VideoPreviewViewProvider implements a_2 {
    private final VideoPreviewModule module;
    private final a_2<VideoPreviewModel> interactor;

    public VideoPreviewViewProvider(VideoPreviewModule module, a_2<VideoPreviewModel> interactor) {
        this.module = module;
        this.interactor = interactor;
    }

    public static VideoPreviewViewProvider create(VideoPreviewModule module, a_2<VideoPreviewModel> interactor) {
        return new VideoPreviewViewProvider(module, interactor);
    }

    public static VideoPreviewView provideView(VideoPreviewModule module, VideoPreviewModel interactor) {
        VideoPreviewView result = module.provideView(interactor);
        d.a.b_2.d(result);
        return result;
    }

    @Override
    public VideoPreviewView get() {
        // The model is resolved through its provider each time a view is requested.
        return provideView(this.module, this.interactor.get());
    }
}
