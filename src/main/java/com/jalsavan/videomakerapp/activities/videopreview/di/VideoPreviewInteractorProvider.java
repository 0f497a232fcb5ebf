package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import javax.inject.Provider;

/**
 * Builds the VideoPreviewModel from the module with no other dependency.
 */
public final class VideoPreviewInteractorProvider implements Provider {
    private final VideoPreviewModule module;

    public VideoPreviewInteractorProvider(VideoPreviewModule module) {
        this.module = module;
    }

    public static VideoPreviewInteractorProvider create(VideoPreviewModule module) {
        return new VideoPreviewInteractorProvider(module);
    }

    /**
     * Static so the module call can run without a provider instance; get delegates here.
     */
    public static VideoPreviewModel provideInteractor(VideoPreviewModule module) {
        VideoPreviewModel result = module.provideModel();
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public VideoPreviewModel get() {
        return provideInteractor(this.module);
    }
}
