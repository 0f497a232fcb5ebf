/*
 * Builds the slideshow screen's collaborators by hand around one activity. A navigator comes
 * first, because both the view and the presenter take it, and the presenter also takes that view.
 * Nothing is cached, so each create call returns a new object.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.di

import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowMakerView
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowNavigator
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowPresenter

import io.reactivex.disposables.CompositeDisposable

class SlideShowMakerModule(private val activity: SlideShowMakerActivity) {

    fun getActivity(): SlideShowMakerActivity{
        return activity
    }

    /**
     * Builds from the activity passed in, not from the one this module holds.
     */
    fun createNavigator(context: SlideShowMakerActivity) : SlideShowNavigator {
        return SlideShowNavigator(context)
    }

    fun createPresenter(navigator: SlideShowNavigator,
                         slideShowMakerView: SlideShowMakerView
    ): SlideShowPresenter {
        // A fresh CompositeDisposable is made on each call, so two presenters built here never
        // share one.
        val compositeDisposable = CompositeDisposable()
        return SlideShowPresenter(
            navigator,
            slideShowMakerView,
            compositeDisposable
        )
    }

    fun createView(navigator: SlideShowNavigator): SlideShowMakerView {
        return SlideShowMakerView(navigator)
    }
}
