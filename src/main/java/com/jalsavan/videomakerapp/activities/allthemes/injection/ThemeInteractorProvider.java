package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;

/**
 * Builds the AllThemesPresenter from a model and a view. Every get() reads the model provider
 * first and then the view provider, and only then calls the module.
 */
public final class ThemeInteractorProvider implements e.a.a_2<AllThemesPresenter> {
    private final AllThemesModule module;
    private final e.a.a_2<AllThemesModel> presenterProvider;
    private final e.a.a_2<AllThemesView> adapterProvider;

    public ThemeInteractorProvider(AllThemesModule module, e.a.a_2<AllThemesModel> presenterProvider, e.a.a_2<AllThemesView> adapterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public AllThemesPresenter get() {
        return provideInteractor(this.module, (AllThemesModel)this.presenterProvider.get(), (AllThemesView)this.adapterProvider.get());
    }

    public static ThemeInteractorProvider create(AllThemesModule module, e.a.a_2<AllThemesModel> presenterProvider, e.a.a_2<AllThemesView> adapterProvider) {
        return new ThemeInteractorProvider(module, presenterProvider, adapterProvider);
    }

    /**
     * Static form for callers that already hold the model and view. The presenter the module
     * returns must not be null.
     */
    public static AllThemesPresenter provideInteractor(AllThemesModule module, AllThemesModel presenter, AllThemesView adapter) {
        AllThemesPresenter interactor = module.providePresenter(presenter, adapter);
        d.a.b_2.d(interactor);
        return (AllThemesPresenter)interactor;
    }
}
