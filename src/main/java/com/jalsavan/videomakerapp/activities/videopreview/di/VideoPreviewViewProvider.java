package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;
import javax.inject.Provider;

/**
 * The view is built by the module from the model alone.
 */
public final class VideoPreviewViewProvider implements Provider {
    private final VideoPreviewModule module;
    private final Provider<VideoPreviewModel> interactor;

    public VideoPreviewViewProvider(VideoPreviewModule module, Provider<VideoPreviewModel> interactor) {
        this.module = module;
        this.interactor = interactor;
    }

    public static VideoPreviewViewProvider create(VideoPreviewModule module, Provider<VideoPreviewModel> interactor) {
        return new VideoPreviewViewProvider(module, interactor);
    }

    public static VideoPreviewView provideView(VideoPreviewModule module, VideoPreviewModel interactor) {
        VideoPreviewView result = module.provideView(interactor);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public VideoPreviewView get() {
        // The model is resolved through its provider each time a view is requested.
        return provideView(this.module, this.interactor.get());
    }
}
