/*
 * Builds the splash presenter by passing a model and a view, each taken from its own provider, to
 * SplashModule.provideSplashPresenter. In SplashComponentImpl both providers are cached, so the
 * presenter receives the same model and view that the activity and view use. Asking the view
 * provider may itself ask the model provider, because the view is built from the model.
 */
package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashPresenter;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import javax.inject.Provider;

public final class SplashPresenterProvider implements Provider {
    private final SplashModule module;
    private final Provider<SplashModel> model;
    private final Provider<SplashView> view;

    public SplashPresenterProvider(SplashModule module, Provider<SplashModel> model, Provider<SplashView> view) {
        this.module = module;
        this.model = model;
        this.view = view;
    }

    public static SplashPresenterProvider create(SplashModule module, Provider<SplashModel> model, Provider<SplashView> view) {
        return new SplashPresenterProvider(module, model, view);
    }

    public static SplashPresenter providePresenter(SplashModule module, SplashModel model, SplashView view) {
        SplashPresenter result = module.provideSplashPresenter(model, view);
        // If the module returns null, this throws instead of injecting a null presenter into the
        // activity.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public SplashPresenter get() {
        // Both dependencies are resolved on every get, model before view, and then passed to
        // the module.
        return providePresenter(this.module, this.model.get(), this.view.get());
    }
}
