/*
 * Creates the add-text screen's objects from the activity passed to the constructor. The model
 * wraps the activity, the view wraps a model, and the presenter joins a model and a view.
 */
package com.jalsavan.videomakerapp.activities.addtext.component

import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView
import com.jalsavan.videomakerapp.activities.addtext.edit.TextStickerPresenter
import io.reactivex.disposables.CompositeDisposable

/**
 * Builds the model, view and presenter for one AddTextActivity.
 */
class AddTextModule(private val activity: AddTextActivity) {
    /**
     * Every call builds a new model, so whether callers share one instance depends on how the
     * calls are cached.
     */
    fun provideModel(): AddTextContextModel {
        return AddTextContextModel(activity)
    }

    fun provideView(model: AddTextContextModel): AddTextView {
        return AddTextView(model)
    }

    fun providePresenter(model: AddTextContextModel, view: AddTextView): TextStickerPresenter {
        // Each call makes a fresh CompositeDisposable, so no two presenters share one disposable
        // container.
        return TextStickerPresenter(model, view, CompositeDisposable())
    }
}
