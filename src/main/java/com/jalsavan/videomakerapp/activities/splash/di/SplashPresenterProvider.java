package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashPresenter;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import javax.inject.Provider;

/**
 * Needs both the model and the view providers, because the module builds the presenter from one of
 * each.
 */
public final class SplashPresenterProvider implements Provider {
    private final SplashModule module;
    private final Provider<SplashModel> interactor;
    private final Provider<SplashView> view;

    public SplashPresenterProvider(SplashModule module, Provider<SplashModel> interactor, Provider<SplashView> view) {
        this.module = module;
        this.interactor = interactor;
        this.view = view;
    }

    public static SplashPresenterProvider create(SplashModule module, Provider<SplashModel> interactor, Provider<SplashView> view) {
        return new SplashPresenterProvider(module, interactor, view);
    }

    public static SplashPresenter providePresenter(SplashModule module, SplashModel interactor, SplashView view) {
        SplashPresenter result = module.provideSplashPresenter(interactor, view);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public SplashPresenter get() {
        // Both dependencies are resolved on every get, interactor before view, and then passed to
        // the module.
        return providePresenter(this.module, this.interactor.get(), this.view.get());
    }
}
