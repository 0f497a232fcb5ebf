package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewPresenter;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;
import e.a.a_2;

/**
 * Needs the model and view providers, because the module's providePresenter takes one of each.
 */
public final class VideoPreviewPresenterProvider implements a_2 {
    private final VideoPreviewModule module;
    private final a_2<VideoPreviewModel> interactor;
    private final a_2<VideoPreviewView> view;

    public VideoPreviewPresenterProvider(VideoPreviewModule module, a_2<VideoPreviewModel> interactor,
                                         a_2<VideoPreviewView> view) {
        this.module = module;
        this.interactor = interactor;
        this.view = view;
    }

    public static VideoPreviewPresenterProvider create(VideoPreviewModule module, a_2<VideoPreviewModel> interactor, a_2<VideoPreviewView> view) {
        return new VideoPreviewPresenterProvider(module, interactor, view);
    }

    /**
     * Static form of get, so the presenter can be built from already-resolved model and view
     * values.
     */
    public static VideoPreviewPresenter providePresenter(VideoPreviewModule module, VideoPreviewModel interactor, VideoPreviewView view) {
        VideoPreviewPresenter result = module.providePresenter(interactor, view);
        d.a.b_2.d(result);
        return result;
    }

    @Override
    public VideoPreviewPresenter get() {
        // Both dependencies are resolved on every call, interactor before view.
        return providePresenter(this.module, this.interactor.get(),
                this.view.get());
    }
}
