package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;

/**
 * Builds the AllThemesPresenter from a model and a view. Every get() reads the model provider
 * first and then the view provider, and only then calls the module.
 */
public final class ThemeInteractorProvider implements javax.inject.Provider<AllThemesPresenter> {
    private final AllThemesModule module;
    private final javax.inject.Provider<AllThemesModel> presenterProvider;
    private final javax.inject.Provider<AllThemesView> adapterProvider;

    public ThemeInteractorProvider(AllThemesModule module, javax.inject.Provider<AllThemesModel> presenterProvider, javax.inject.Provider<AllThemesView> adapterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public AllThemesPresenter get() {
        return provideInteractor(this.module, (AllThemesModel)this.presenterProvider.get(), (AllThemesView)this.adapterProvider.get());
    }

    public static ThemeInteractorProvider create(AllThemesModule module, javax.inject.Provider<AllThemesModel> presenterProvider, javax.inject.Provider<AllThemesView> adapterProvider) {
        return new ThemeInteractorProvider(module, presenterProvider, adapterProvider);
    }

    /**
     * Static form for callers that already hold the model and view. The presenter the module
     * returns must not be null.
     */
    public static AllThemesPresenter provideInteractor(AllThemesModule module, AllThemesModel presenter, AllThemesView adapter) {
        AllThemesPresenter interactor = module.providePresenter(presenter, adapter);
        dagger.internal.Preconditions.checkNotNullFromProvides(interactor);
        return (AllThemesPresenter)interactor;
    }
}
