/*
 * Dagger module that builds the video preview screen's model, view and presenter from the activity
 * it is constructed with. The model wraps the activity, the view wraps a model, and the presenter
 * receives a model and a view plus a fresh CompositeDisposable.
 */
package com.jalsavan.videomakerapp.activities.videopreview.di

import com.jalsavan.videomakerapp.activities.videopreview.VideoPreviewActivity
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewModel
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewPresenter
import com.jalsavan.videomakerapp.activities.videopreview.mvp.VideoPreviewView

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

@Module
class VideoPreviewModule(private val context: VideoPreviewActivity) {

    @Provides
    fun provideModel(): VideoPreviewModel = VideoPreviewModel(context)

    @Provides
    fun provideView(model: VideoPreviewModel):VideoPreviewView= VideoPreviewView(model)

    /**
     * No provider here is scoped, so the model injected here and the one inside the injected view
     * are separate instances, and each request makes a new presenter.
     */
    @Provides
    fun providePresenter(model: VideoPreviewModel,
                         videoPreviewView: VideoPreviewView):VideoPreviewPresenter =
        VideoPreviewPresenter(model, videoPreviewView ,CompositeDisposable())
}
