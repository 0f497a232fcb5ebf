package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;

/**
 * Builds the AllThemesView from the model supplied by its provider. The view cannot be created
 * until a model is available.
 */
public final class ThemeAdapterProvider implements e.a.a_2<AllThemesView> {
    private final AllThemesModule module;
    private final e.a.a_2<AllThemesModel> presenterProvider;

    public ThemeAdapterProvider(AllThemesModule module, e.a.a_2<AllThemesModel> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public AllThemesView get() {
        return provideAdapter(this.module, (AllThemesModel)this.presenterProvider.get());
    }

    public static ThemeAdapterProvider create(AllThemesModule module, e.a.a_2<AllThemesModel> provider) {
        return new ThemeAdapterProvider(module, provider);
    }

    /**
     * The module must return a non-null view here.
     */
    public static AllThemesView provideAdapter(AllThemesModule module, AllThemesModel presenter) {
        AllThemesView adapter = module.provideView(presenter);
        d.a.b_2.d(adapter);
        return (AllThemesView)adapter;
    }
}
