/*
 * Supplies the refer-and-earn screen's objects to Dagger from the single activity given to the
 * constructor. The activity is wrapped in a ReferAndEarnContext, the context builds a
 * ReferAndEarnView, and the presenter receives both.
 */
package com.jalsavan.videomakerapp.activities.referandearn.injection

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnPresenter
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable

@Module
class ReferAndEarnModule(private val activity: ReferAndEarnActivity) {
    @Provides
    fun provideActivity(): ReferAndEarnActivity {
        return activity
    }

    @Provides
    fun provideModel(activity: ReferAndEarnActivity): ReferAndEarnContext {
        return ReferAndEarnContext(activity)
    }

    @Provides
    fun providePresenter(model: ReferAndEarnContext, view: ReferAndEarnView): ReferAndEarnPresenter {
        // No scope is declared, so each presenter request creates a new CompositeDisposable for
        // that presenter's subscriptions.
        return ReferAndEarnPresenter(model, view, CompositeDisposable())
    }

    @Provides
    fun provideView(model: ReferAndEarnContext): ReferAndEarnView {
        return ReferAndEarnView(model)
    }

}
