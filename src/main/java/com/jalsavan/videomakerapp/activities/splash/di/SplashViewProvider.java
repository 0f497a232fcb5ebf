package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import e.a.a_2;

/**
 * The view is built by the module from the model alone. No activity or presenter is involved.
 */
public final class SplashViewProvider implements a_2 {
    private final SplashModule module;
    private final a_2<SplashModel> interactor;

    public SplashViewProvider(SplashModule module, a_2<SplashModel> interactor) {
        this.module = module;
        this.interactor = interactor;
    }

    public static SplashViewProvider create(SplashModule module, a_2<SplashModel> interactor) {
        return new SplashViewProvider(module, interactor);
    }

    public static SplashView provideView(SplashModule module, SplashModel interactor) {
        SplashView result = module.provideSplashView(interactor);
        d.a.b_2.d(result);
        return result;
    }

    @Override
    public SplashView get() {
        // The model is resolved through its provider each time a view is requested.
        return provideView(this.module, this.interactor.get());
    }
}
