/*
 * Builds the update screen's MVP parts from the activity: the model wraps it, the view is built
 * over a model, and the presenter over a model and a view. Each call makes a new object, and every
 * presenter gets its own empty CompositeDisposable, which its dispose() later disposes.
 */
package com.jalsavan.videomakerapp.activities.forceupdate.di

import com.jalsavan.videomakerapp.activities.forceupdate.ForceUpdateActivity
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateModel
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdatePresenter
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateView
import io.reactivex.disposables.CompositeDisposable

/**
 * Provides the model, view and presenter of the update screen.
 */
class ForceUpdateModule(private val activity: ForceUpdateActivity) {

    fun provideModel(): ForceUpdateModel {
        return ForceUpdateModel(activity)
    }

    fun providePresenter(model: ForceUpdateModel, view: ForceUpdateView): ForceUpdatePresenter {
        return ForceUpdatePresenter(model, view, CompositeDisposable())
    }

    fun provideView(model: ForceUpdateModel): ForceUpdateView {
        return ForceUpdateView(model)
    }

}
