/*
 * Builds the splash view by passing the model from its provider to SplashModule.provideSplashView.
 * Caching comes from the DoubleCheck wrapper in SplashComponentImpl, so within one component the
 * view and presenter share a model.
 */
package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import javax.inject.Provider;

public final class SplashViewProvider implements Provider {
    private final SplashModule module;
    private final Provider<SplashModel> model;

    public SplashViewProvider(SplashModule module, Provider<SplashModel> model) {
        this.module = module;
        this.model = model;
    }

    public static SplashViewProvider create(SplashModule module, Provider<SplashModel> model) {
        return new SplashViewProvider(module, model);
    }

    public static SplashView provideView(SplashModule module, SplashModel model) {
        SplashView result = module.provideSplashView(model);
        // A null view would later fail at setContentView, so it is rejected here at creation.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public SplashView get() {
        // Resolves the model on each call; repeated calls go to the module again unless the
        // provider is wrapped.
        return provideView(this.module, this.model.get());
    }
}
