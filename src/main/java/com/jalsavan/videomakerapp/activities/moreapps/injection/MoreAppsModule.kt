/*
 * Factory methods that build the model, view and presenter for the more-apps screen, all tied to
 * one MoreAppsActivity. The model must be created first, because both the view and the presenter
 * take it. Each call returns a new instance, so calling a method twice yields separate objects
 * rather than a shared one.
 */
package com.jalsavan.videomakerapp.activities.moreapps.injection

import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivity
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView
import io.reactivex.disposables.CompositeDisposable

class MoreAppsModule(private val context: MoreAppsActivity) {


    fun createModel(): MoreAppsModel = MoreAppsModel(context)

    /**
     * Each presenter gets its own fresh CompositeDisposable, which it later disposes in stop().
     */
    fun createPresenter(model: MoreAppsModel,view:MoreAppsView): MoreAppsPresenter =
            MoreAppsPresenter(model,view,CompositeDisposable())

    fun createView(model: MoreAppsModel): MoreAppsView {
        return MoreAppsView(model)
    }
}
