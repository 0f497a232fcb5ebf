package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;

/**
 * Builds the ThemeListFragmentRouter from the fragment. The fragment provider is read first, so a
 * failed fragment lookup shows up here before the module is called.
 */
public final class FragmentPresenterProvider implements e.a.a_2<ThemeListFragmentRouter> {
    private final ThemeListModule module;
    private final e.a.a_2<ThemeListFragment> fragmentProvider;

    public FragmentPresenterProvider(ThemeListModule module, e.a.a_2<ThemeListFragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public ThemeListFragmentRouter get() {
        return providePresenter(this.module, (ThemeListFragment)this.fragmentProvider.get());
    }

    public static FragmentPresenterProvider create(ThemeListModule module, e.a.a_2<ThemeListFragment> provider) {
        return new FragmentPresenterProvider(module, provider);
    }

    /**
     * Static form for a caller that already has the fragment. The router must not be null.
     */
    public static ThemeListFragmentRouter providePresenter(ThemeListModule module, ThemeListFragment fragment) {
        ThemeListFragmentRouter presenter = module.provideModel(fragment);
        d.a.b_2.d(presenter);
        return (ThemeListFragmentRouter)presenter;
    }
}
