package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView;

/**
 * Builds the ThemeListView from the router supplied by its provider. The view cannot exist before
 * a router does.
 */
public final class FragmentAdapterProvider implements e.a.a_2<ThemeListView> {
    private final ThemeListModule module;
    private final e.a.a_2<ThemeListFragmentRouter> presenterProvider;

    public FragmentAdapterProvider(ThemeListModule module, e.a.a_2<ThemeListFragmentRouter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ThemeListView get() {
        return provideAdapter(this.module, (ThemeListFragmentRouter)this.presenterProvider.get());
    }

    public static FragmentAdapterProvider create(ThemeListModule module, e.a.a_2<ThemeListFragmentRouter> provider) {
        return new FragmentAdapterProvider(module, provider);
    }

    /**
     * The module must return a non-null view for the given router.
     */
    public static ThemeListView provideAdapter(ThemeListModule module, ThemeListFragmentRouter presenter) {
        ThemeListView adapter = module.provideView(presenter);
        d.a.b_2.d(adapter);
        return (ThemeListView)adapter;
    }
}
