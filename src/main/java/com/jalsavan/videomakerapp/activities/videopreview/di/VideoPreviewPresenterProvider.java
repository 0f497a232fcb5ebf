/*
 * Builds the video preview presenter by passing a model and a view, each taken from its own
 * provider, to VideoPreviewModule.providePresenter, and rejects a null result. When wrapped as in
 * VideoPreviewComponentImpl, both providers return cached instances, so the presenter shares the
 * model and view already injected into the activity.
 */
package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewPresenter;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;
import javax.inject.Provider;

public final class VideoPreviewPresenterProvider implements Provider {
    private final VideoPreviewModule module;
    private final Provider<VideoPreviewModel> modelProvider;
    private final Provider<VideoPreviewView> viewProvider;

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public VideoPreviewPresenterProvider(VideoPreviewModule module, Provider<VideoPreviewModel> modelProvider,
                                         Provider<VideoPreviewView> viewProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    public static VideoPreviewPresenterProvider create(VideoPreviewModule module, Provider<VideoPreviewModel> modelProvider, Provider<VideoPreviewView> viewProvider) {
        return new VideoPreviewPresenterProvider(module, modelProvider, viewProvider);
    }

    /**
     * The static form lets a caller supply model and view directly, without providers.
     */
    public static VideoPreviewPresenter providePresenter(VideoPreviewModule module, VideoPreviewModel model, VideoPreviewView view) {
        VideoPreviewPresenter result = module.providePresenter(model, view);
        // A null presenter from the module throws here instead of being injected.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public VideoPreviewPresenter get() {
        // Both dependencies are resolved on every call, model before view.
        return providePresenter(this.module, this.modelProvider.get(),
                this.viewProvider.get());
    }
}
