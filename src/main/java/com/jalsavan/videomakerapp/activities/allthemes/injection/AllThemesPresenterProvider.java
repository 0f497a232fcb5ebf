/*
 * Supplies an AllThemesPresenter on demand. get() pulls a model and a view from the two injected
 * providers and hands them to the module's providePresenter, which must not return null. The
 * static create and providePresenter methods let a component build this provider, or run the same
 * step without an instance.
 */
package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;

public final class AllThemesPresenterProvider implements javax.inject.Provider<AllThemesPresenter> {
    private final AllThemesModule module;
    private final javax.inject.Provider<AllThemesModel> modelProvider;
    private final javax.inject.Provider<AllThemesView> viewProvider;

    public AllThemesPresenterProvider(AllThemesModule module, javax.inject.Provider<AllThemesModel> modelProvider, javax.inject.Provider<AllThemesView> viewProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public AllThemesPresenter get() {
        // Java evaluates arguments left to right, so the model is resolved before the view. Both
        // providers are asked again on every call, so whether instances are shared depends on how
        // those providers are built.
        return providePresenter(this.module, this.modelProvider.get(), this.viewProvider.get());
    }

    public static AllThemesPresenterProvider create(AllThemesModule module, javax.inject.Provider<AllThemesModel> modelProvider, javax.inject.Provider<AllThemesView> viewProvider) {
        return new AllThemesPresenterProvider(module, modelProvider, viewProvider);
    }

    public static AllThemesPresenter providePresenter(AllThemesModule module, AllThemesModel model, AllThemesView view) {
        AllThemesPresenter presenter = module.providePresenter(model, view);
        // Throws a NullPointerException if the module returned null, so callers never receive a
        // null presenter.
        dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
        return presenter;
    }
}
