package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView;

/**
 * Builds the ThemeListView from the router supplied by its provider. The view cannot exist before
 * a router does.
 */
public final class FragmentAdapterProvider implements javax.inject.Provider<ThemeListView> {
    private final ThemeListModule module;
    private final javax.inject.Provider<ThemeListFragmentRouter> presenterProvider;

    public FragmentAdapterProvider(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ThemeListView get() {
        return provideAdapter(this.module, (ThemeListFragmentRouter)this.presenterProvider.get());
    }

    public static FragmentAdapterProvider create(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> provider) {
        return new FragmentAdapterProvider(module, provider);
    }

    /**
     * The module must return a non-null view for the given router.
     */
    public static ThemeListView provideAdapter(ThemeListModule module, ThemeListFragmentRouter presenter) {
        ThemeListView adapter = module.provideView(presenter);
        dagger.internal.Preconditions.checkNotNullFromProvides(adapter);
        return (ThemeListView)adapter;
    }
}
