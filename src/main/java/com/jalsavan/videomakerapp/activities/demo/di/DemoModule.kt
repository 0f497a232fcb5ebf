/*
 * Supplies the demo screen's objects from the activity passed to the constructor. That activity
 * feeds one DemoActivityHolder, and both DemoView and DemoController receive that same holder. All
 * three providers are @Singleton, so each object is built once per component.
 */
package com.jalsavan.videomakerapp.activities.demo.di

import com.jalsavan.videomakerapp.activities.demo.DemoActivity
import com.jalsavan.videomakerapp.activities.demo.core.DemoActivityHolder
import com.jalsavan.videomakerapp.activities.demo.core.DemoController
import com.jalsavan.videomakerapp.activities.demo.core.DemoView

import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton

@Module
class DemoModule(private val activity: DemoActivity) {

    /**
     * Unscoped, but it always returns the constructor's activity; it satisfies the DemoActivity
     * parameter of provideDemoModel.
     */
    @Provides
    fun getActivity(): DemoActivity {
        return activity
    }

    @Provides
    @Singleton
    fun provideDemoModel(demoActivity: DemoActivity): DemoActivityHolder {
        return DemoActivityHolder(demoActivity)
    }

    @Provides
    @Singleton
    fun provideDemoPresenter(demoModel: DemoActivityHolder, demoView: DemoView): DemoController {
        // Each controller gets a new CompositeDisposable created here, not one taken from the
        // graph.
        return DemoController(demoModel, demoView, CompositeDisposable())
    }

    @Provides
    @Singleton
    fun provideDemoView(demoModel: DemoActivityHolder): DemoView {
        return DemoView(demoModel)
    }
}
