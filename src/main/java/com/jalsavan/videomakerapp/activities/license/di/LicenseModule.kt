/*
 * Builds the license screen's model, view and presenter around one LicenseDetailActivity; the view
 * and presenter both take the model, so each reaches the activity through it.
 */
package com.jalsavan.videomakerapp.activities.license.di

import com.jalsavan.videomakerapp.activities.license.LicenseDetailActivity
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseModel
import com.jalsavan.videomakerapp.activities.license.mvp.LicensePresenter
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseView

import io.reactivex.disposables.CompositeDisposable

class LicenseModule(private val activity : LicenseDetailActivity) {
    fun provideModel() : LicenseModel {
        return LicenseModel(activity)
    }

    fun providePresenter(model : LicenseModel, view : LicenseView) : LicensePresenter {
        // Each presenter gets a fresh CompositeDisposable to hold its subscriptions.
        return LicensePresenter(model, view, CompositeDisposable())
    }

    fun provideView(model : LicenseModel ) : LicenseView {
        return LicenseView(model)
    }
}
