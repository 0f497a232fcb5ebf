/*
 * Supplies the ThemeListFragment by asking the module for it on each get call and throws if the
 * module returns null; the component wraps it so the fragment is fetched at most once.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment;

public final class FragmentProvider implements javax.inject.Provider<ThemeListFragment> {
    private final ThemeListModule module;

    public FragmentProvider(ThemeListModule module) {
        this.module = module;
    }

    @Override
    public ThemeListFragment get() {
        return provideFragment(this.module);
    }

    /**
     * Static factory the component calls with its module.
     */
    public static FragmentProvider create(ThemeListModule module) {
        return new FragmentProvider(module);
    }

    public static ThemeListFragment provideFragment(ThemeListModule module) {
        ThemeListFragment fragment = module.getFragment();
        // Fails if the module returned null
        dagger.internal.Preconditions.checkNotNullFromProvides(fragment);
        return fragment;
    }
}
