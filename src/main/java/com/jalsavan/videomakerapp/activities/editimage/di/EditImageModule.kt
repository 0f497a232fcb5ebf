package com.jalsavan.videomakerapp.activities.editimage.di

import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageNavigator
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImagePresenter
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageView
import io.reactivex.disposables.CompositeDisposable

/**
 * Builds the navigator, view and presenter for one EditImageActivity.
 */
class EditImageModule(val activity: EditImageActivity) {
    /**
     * Uses the activity passed in, not the `activity` property.
     */
    fun createModel(activity: EditImageActivity) = EditImageNavigator(activity)

    /**
     * Each presenter gets its own new CompositeDisposable.
     */
    fun createPresenter(model: EditImageNavigator, view: EditImageView) =
        EditImagePresenter(model, view, CompositeDisposable())

    fun createView(model: EditImageNavigator) = EditImageView(model)
}
