package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashPresenter;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import e.a.a_2;

/**
 * Needs both the model and the view providers, because the module builds the presenter from one of
 * each.
 */
public final class SplashPresenterProvider implements a_2 {
    private final SplashModule module;
    private final a_2<SplashModel> interactor;
    private final a_2<SplashView> view;

    public SplashPresenterProvider(SplashModule module, a_2<SplashModel> interactor, a_2<SplashView> view) {
        this.module = module;
        this.interactor = interactor;
        this.view = view;
    }

    public static SplashPresenterProvider create(SplashModule module, a_2<SplashModel> interactor, a_2<SplashView> view) {
        return new SplashPresenterProvider(module, interactor, view);
    }

    public static SplashPresenter providePresenter(SplashModule module, SplashModel interactor, SplashView view) {
        SplashPresenter result = module.provideSplashPresenter(interactor, view);
        d.a.b_2.d(result);
        return result;
    }

    @Override
    public SplashPresenter get() {
        // Both dependencies are resolved on every get, interactor before view, and then passed to
        // the module.
        return providePresenter(this.module, this.interactor.get(), this.view.get());
    }
}
