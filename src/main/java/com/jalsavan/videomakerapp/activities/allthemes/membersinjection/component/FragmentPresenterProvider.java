package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;

/**
 * Builds the ThemeListFragmentRouter from the fragment. The fragment provider is read first, so a
 * failed fragment lookup shows up here before the module is called.
 */
public final class FragmentPresenterProvider implements javax.inject.Provider<ThemeListFragmentRouter> {
    private final ThemeListModule module;
    private final javax.inject.Provider<ThemeListFragment> fragmentProvider;

    public FragmentPresenterProvider(ThemeListModule module, javax.inject.Provider<ThemeListFragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public ThemeListFragmentRouter get() {
        return providePresenter(this.module, (ThemeListFragment)this.fragmentProvider.get());
    }

    public static FragmentPresenterProvider create(ThemeListModule module, javax.inject.Provider<ThemeListFragment> provider) {
        return new FragmentPresenterProvider(module, provider);
    }

    /**
     * Static form for a caller that already has the fragment. The router must not be null.
     */
    public static ThemeListFragmentRouter providePresenter(ThemeListModule module, ThemeListFragment fragment) {
        ThemeListFragmentRouter presenter = module.provideModel(fragment);
        dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
        return (ThemeListFragmentRouter)presenter;
    }
}
