/*
 * Dagger module that keeps the activity given to its constructor and provides it, a model built
 * from it, a view built from the model, and a presenter built from both.
 */
package com.jalsavan.videomakerapp.activities.allthemes.injection

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable

@Module
class AllThemesModule(private val context: AllThemesActivity) {

    @Provides
    fun provideContext(): AllThemesActivity = context

    @Provides
    fun provideModel(context: AllThemesActivity) = AllThemesModel(context)

    /**
     * Each presenter gets a new CompositeDisposable. These providers have no scope, so the
     * presenter and the view each receive their own AllThemesModel instance.
     */
    @Provides
    fun providePresenter(model: AllThemesModel, view: AllThemesView) = AllThemesPresenter(model, view, CompositeDisposable())

    @Provides
    fun provideView(model: AllThemesModel) = AllThemesView(model)
}
