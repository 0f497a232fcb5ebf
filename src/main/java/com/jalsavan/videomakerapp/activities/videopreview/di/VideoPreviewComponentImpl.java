/*
 * Wires the video preview screen's objects and injects them into a VideoPreviewActivity. Builder
 * needs one VideoPreviewModule, and the constructor chains model, view and presenter providers,
 * each wrapped in DoubleCheck so one of each exists per component. Unlike the splash graph, the
 * model is made from the module alone, with no activity provider. inject sets the view first and
 * then the presenter, which reuses the cached model and view.
 */
package com.jalsavan.videomakerapp.activities.videopreview.di;

import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity;
import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewMembersInjector;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewPresenter;
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView;
import javax.inject.Provider;

public final class VideoPreviewComponentImpl implements VideoPreviewInjector {
    private Provider<VideoPreviewModel> modelProvider;
    private Provider<VideoPreviewView> viewProvider;
    private Provider<VideoPreviewPresenter> presenterProvider;

    private VideoPreviewComponentImpl(VideoPreviewModule videoPreviewModule) {
        this.initialize(videoPreviewModule);
    }

    public static VideoPreviewComponentImpl.Builder builder() {
        return new VideoPreviewComponentImpl.Builder();
    }

    /**
     * Order matters: the view reads modelProvider and the presenter reads both, so each must
     * be assigned before the next create call.
     */
    private void initialize(VideoPreviewModule videoPreviewModuleParam) {
        // The model has no inputs besides the module, so it starts the chain.
        this.modelProvider = dagger.internal.DoubleCheck.provider(VideoPreviewModelProvider.create(videoPreviewModuleParam));
        this.viewProvider = dagger.internal.DoubleCheck.provider(VideoPreviewViewProvider.create(videoPreviewModuleParam, this.modelProvider));
        this.presenterProvider = dagger.internal.DoubleCheck.provider(VideoPreviewPresenterProvider.create(videoPreviewModuleParam, this.modelProvider, this.viewProvider));
    }

    private VideoPreviewActivity injectActivity(VideoPreviewActivity instance) {
        // Getting the view first creates and caches the model. The presenter's get then reuses
        // both, so the activity's view is the presenter's view.
        VideoPreviewMembersInjector.injectView(instance, this.viewProvider.get());
        VideoPreviewMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(VideoPreviewActivity activity) {
        // The returned instance is discarded; the passed activity is changed in place.
        this.injectActivity(activity);
    }

    public static final class Builder {
        private VideoPreviewModule videoPreviewModule;

        private Builder() {
        }

        public VideoPreviewComponentImpl.Builder setVideoPreviewModule(VideoPreviewModule videoPreviewModule) {
            // Rejects a null module immediately, before build is reached.
            dagger.internal.Preconditions.checkNotNull(videoPreviewModule);
            this.videoPreviewModule = videoPreviewModule;
            return this;
        }

        /**
         * setVideoPreviewModule must be called first. Otherwise a null module reaches Preconditions.checkBuilderRequirement.
         */
        public VideoPreviewInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.videoPreviewModule, VideoPreviewModule.class);
            return new VideoPreviewComponentImpl(this.videoPreviewModule);
        }
    }
}
