/*
 * Supplies an AllThemesView by taking a model from modelProvider and passing it to the module's
 * provideView, and rejects a null result. create and the static provideView give the same steps
 * without going through get().
 */
package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;

public final class AllThemesViewProvider implements javax.inject.Provider<AllThemesView> {
    private final AllThemesModule module;
    private final javax.inject.Provider<AllThemesModel> modelProvider;

    public AllThemesViewProvider(AllThemesModule module, javax.inject.Provider<AllThemesModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public AllThemesView get() {
        // The model is fetched again on every get() call, not once when this provider is built.
        return provideView(this.module, this.modelProvider.get());
    }

    public static AllThemesViewProvider create(AllThemesModule module, javax.inject.Provider<AllThemesModel> provider) {
        return new AllThemesViewProvider(module, provider);
    }

    public static AllThemesView provideView(AllThemesModule module, AllThemesModel model) {
        AllThemesView view = module.provideView(model);
        // Fails with a NullPointerException instead of returning a null view.
        dagger.internal.Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
