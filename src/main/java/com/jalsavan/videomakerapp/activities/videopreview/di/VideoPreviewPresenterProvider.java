package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewPresenter;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;
import javax.inject.Provider;

/**
 * Needs the model and view providers, because the module's providePresenter takes one of each.
 */
public final class VideoPreviewPresenterProvider implements Provider {
    private final VideoPreviewModule module;
    private final Provider<VideoPreviewModel> interactor;
    private final Provider<VideoPreviewView> view;

    public VideoPreviewPresenterProvider(VideoPreviewModule module, Provider<VideoPreviewModel> interactor,
                                         Provider<VideoPreviewView> view) {
        this.module = module;
        this.interactor = interactor;
        this.view = view;
    }

    public static VideoPreviewPresenterProvider create(VideoPreviewModule module, Provider<VideoPreviewModel> interactor, Provider<VideoPreviewView> view) {
        return new VideoPreviewPresenterProvider(module, interactor, view);
    }

    /**
     * Static form of get, so the presenter can be built from already-resolved model and view
     * values.
     */
    public static VideoPreviewPresenter providePresenter(VideoPreviewModule module, VideoPreviewModel interactor, VideoPreviewView view) {
        VideoPreviewPresenter result = module.providePresenter(interactor, view);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public VideoPreviewPresenter get() {
        // Both dependencies are resolved on every call, interactor before view.
        return providePresenter(this.module, this.interactor.get(),
                this.view.get());
    }
}
