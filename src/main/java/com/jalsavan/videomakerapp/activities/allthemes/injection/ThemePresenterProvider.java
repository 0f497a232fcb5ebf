package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;

/**
 * Builds the AllThemesModel for the activity. The activity provider is read on every get() before
 * the module is asked, so the model always depends on an activity existing first.
 */
public final class ThemePresenterProvider implements e.a.a_2<AllThemesModel> {
    private final AllThemesModule module;
    private final e.a.a_2<AllThemesActivity> activityProvider;

    public ThemePresenterProvider(AllThemesModule module, e.a.a_2<AllThemesActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AllThemesModel get() {
        return providePresenter(this.module, (AllThemesActivity)this.activityProvider.get());
    }

    public static ThemePresenterProvider create(AllThemesModule module, e.a.a_2<AllThemesActivity> provider) {
        return new ThemePresenterProvider(module, provider);
    }

    public static AllThemesModel providePresenter(AllThemesModule module, AllThemesActivity activity) {
        // The returned model must not be null; callers cast it without a further check.
        AllThemesModel presenter = module.provideModel(activity);
        d.a.b_2.d(presenter);
        return (AllThemesModel)presenter;
    }
}
