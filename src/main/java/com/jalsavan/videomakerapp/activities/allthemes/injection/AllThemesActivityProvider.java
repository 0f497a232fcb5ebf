/*
 * Supplies the AllThemesActivity by asking the module for it on each get call, and throws if the
 * module returns null.
 */
package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;

public final class AllThemesActivityProvider implements javax.inject.Provider<AllThemesActivity> {
    private final AllThemesModule module;

    public AllThemesActivityProvider(AllThemesModule module) {
        this.module = module;
    }

    @Override
    public AllThemesActivity get() {
        return provideActivity(this.module);
    }

    /**
     * Static factory used by the component, which wraps the result in a cache so the module is
     * asked at most once per component.
     */
    public static AllThemesActivityProvider create(AllThemesModule module) {
        return new AllThemesActivityProvider(module);
    }

    public static AllThemesActivity provideActivity(AllThemesModule module) {
        AllThemesActivity activity = module.provideContext();
        // Fails if the module returned null
        dagger.internal.Preconditions.checkNotNullFromProvides(activity);
        return activity;
    }
}
