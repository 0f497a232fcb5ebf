/*
 * Builds the video preview view by passing the model from its provider to
 * VideoPreviewModule.provideView and rejecting a null result. This class does no caching;
 * VideoPreviewComponentImpl's DoubleCheck wrapper keeps one view per component, and the cached
 * model provider makes the view and presenter share a model.
 */
package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;
import javax.inject.Provider;

public final class VideoPreviewViewProvider implements Provider {
    private final VideoPreviewModule module;
    private final Provider<VideoPreviewModel> modelProvider;

    public VideoPreviewViewProvider(VideoPreviewModule module, Provider<VideoPreviewModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static VideoPreviewViewProvider create(VideoPreviewModule module, Provider<VideoPreviewModel> modelProvider) {
        return new VideoPreviewViewProvider(module, modelProvider);
    }

    public static VideoPreviewView provideView(VideoPreviewModule module, VideoPreviewModel model) {
        VideoPreviewView result = module.provideView(model);
        // A null view from the module throws here, before the activity or presenter receives it.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public VideoPreviewView get() {
        // Asks for the model on each call, so unwrapped use would call the module again every
        // time.
        return provideView(this.module, this.modelProvider.get());
    }
}
