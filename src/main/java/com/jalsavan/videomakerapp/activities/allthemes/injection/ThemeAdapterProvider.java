package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;

/**
 * Builds the AllThemesView from the model supplied by its provider. The view cannot be created
 * until a model is available.
 */
public final class ThemeAdapterProvider implements javax.inject.Provider<AllThemesView> {
    private final AllThemesModule module;
    private final javax.inject.Provider<AllThemesModel> presenterProvider;

    public ThemeAdapterProvider(AllThemesModule module, javax.inject.Provider<AllThemesModel> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public AllThemesView get() {
        return provideAdapter(this.module, (AllThemesModel)this.presenterProvider.get());
    }

    public static ThemeAdapterProvider create(AllThemesModule module, javax.inject.Provider<AllThemesModel> provider) {
        return new ThemeAdapterProvider(module, provider);
    }

    /**
     * The module must return a non-null view here.
     */
    public static AllThemesView provideAdapter(AllThemesModule module, AllThemesModel presenter) {
        AllThemesView adapter = module.provideView(presenter);
        dagger.internal.Preconditions.checkNotNullFromProvides(adapter);
        return (AllThemesView)adapter;
    }
}
