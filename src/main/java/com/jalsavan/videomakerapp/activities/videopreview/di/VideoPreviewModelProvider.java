/*
 * Supplies the video preview model by calling VideoPreviewModule.provideModel and rejecting a null
 * result. VideoPreviewComponentImpl wraps it in DoubleCheck, so the module is asked once per
 * component.
 */
package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import javax.inject.Provider;

public final class VideoPreviewModelProvider implements Provider {
    private final VideoPreviewModule module;

    public VideoPreviewModelProvider(VideoPreviewModule module) {
        this.module = module;
    }

    public static VideoPreviewModelProvider create(VideoPreviewModule module) {
        return new VideoPreviewModelProvider(module);
    }

    public static VideoPreviewModel provideModel(VideoPreviewModule module) {
        VideoPreviewModel result = module.provideModel();
        // A null model throws here rather than reaching the view or presenter built from it.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public VideoPreviewModel get() {
        return provideModel(this.module);
    }
}
