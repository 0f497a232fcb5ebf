package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;

/**
 * Builds the AllThemesModel for the activity. The activity provider is read on every get() before
 * the module is asked, so the model always depends on an activity existing first.
 */
public final class ThemePresenterProvider implements javax.inject.Provider<AllThemesModel> {
    private final AllThemesModule module;
    private final javax.inject.Provider<AllThemesActivity> activityProvider;

    public ThemePresenterProvider(AllThemesModule module, javax.inject.Provider<AllThemesActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AllThemesModel get() {
        return providePresenter(this.module, (AllThemesActivity)this.activityProvider.get());
    }

    public static ThemePresenterProvider create(AllThemesModule module, javax.inject.Provider<AllThemesActivity> provider) {
        return new ThemePresenterProvider(module, provider);
    }

    public static AllThemesModel providePresenter(AllThemesModule module, AllThemesActivity activity) {
        // The returned model must not be null; callers cast it without a further check.
        AllThemesModel presenter = module.provideModel(activity);
        dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
        return (AllThemesModel)presenter;
    }
}
