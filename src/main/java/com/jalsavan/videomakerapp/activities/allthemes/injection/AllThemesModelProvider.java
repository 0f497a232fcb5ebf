/*
 * Supplies the AllThemesModel by passing the AllThemesActivity from activityProvider to
 * AllThemesModule.provideModel, as a javax.inject Provider.
 */
package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;

public final class AllThemesModelProvider implements javax.inject.Provider<AllThemesModel> {
    private final AllThemesModule module;
    private final javax.inject.Provider<AllThemesActivity> activityProvider;

    public AllThemesModelProvider(AllThemesModule module, javax.inject.Provider<AllThemesActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AllThemesModel get() {
        // The activity is taken from activityProvider on each call, so the model is built for
        // whatever that provider returns then.
        return provideModel(this.module, this.activityProvider.get());
    }

    public static AllThemesModelProvider create(AllThemesModule module, javax.inject.Provider<AllThemesActivity> provider) {
        return new AllThemesModelProvider(module, provider);
    }

    public static AllThemesModel provideModel(AllThemesModule module, AllThemesActivity activity) {
        AllThemesModel model = module.provideModel(activity);
        // A null model from the module throws here, so neither get nor provideModel returns null.
        dagger.internal.Preconditions.checkNotNullFromProvides(model);
        return model;
    }
}
