/*
 * Builds the edit-image MVP pieces: a navigator wrapping the activity, a view holding that
 * navigator, and a presenter joining both.
 */
package com.jalsavan.videomakerapp.activities.editimage.di

import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageNavigator
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImagePresenter
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageView
import io.reactivex.disposables.CompositeDisposable

class EditImageModule(val activity: EditImageActivity) {
    fun createNavigator(activity: EditImageActivity) = EditImageNavigator(activity)

    /**
     * Each call creates a new CompositeDisposable, so every presenter built here gets its own
     * container for subscriptions.
     */
    fun createPresenter(navigator: EditImageNavigator, view: EditImageView) =
        EditImagePresenter(navigator, view, CompositeDisposable())

    fun createView(navigator: EditImageNavigator) = EditImageView(navigator)
}
