package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import javax.inject.Provider;

/**
 * The view is built by the module from the model alone. No activity or presenter is involved.
 */
public final class SplashViewProvider implements Provider {
    private final SplashModule module;
    private final Provider<SplashModel> interactor;

    public SplashViewProvider(SplashModule module, Provider<SplashModel> interactor) {
        this.module = module;
        this.interactor = interactor;
    }

    public static SplashViewProvider create(SplashModule module, Provider<SplashModel> interactor) {
        return new SplashViewProvider(module, interactor);
    }

    public static SplashView provideView(SplashModule module, SplashModel interactor) {
        SplashView result = module.provideSplashView(interactor);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public SplashView get() {
        // The model is resolved through its provider each time a view is requested.
        return provideView(this.module, this.interactor.get());
    }
}
