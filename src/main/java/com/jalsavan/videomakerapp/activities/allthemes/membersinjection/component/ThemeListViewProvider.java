/*
 * Supplies a ThemeListView that the module's provideView builds from a router, and refuses a null
 * result. routerProvider yields the router on each get() call. The static create and provideView
 * methods give the same construction without going through an instance.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView;

public final class ThemeListViewProvider implements javax.inject.Provider<ThemeListView> {
    private final ThemeListModule module;
    /**
     * Held as a provider rather than a router, so the router is looked up at each get() and not
     * when this provider is made.
     */
    private final javax.inject.Provider<ThemeListFragmentRouter> routerProvider;

    public ThemeListViewProvider(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> routerProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
    }

    @Override
    public ThemeListView get() {
        return provideView(this.module, this.routerProvider.get());
    }

    public static ThemeListViewProvider create(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> provider) {
        return new ThemeListViewProvider(module, provider);
    }

    public static ThemeListView provideView(ThemeListModule module, ThemeListFragmentRouter router) {
        ThemeListView view = module.provideView(router);
        // Throws a NullPointerException if the module returned null.
        dagger.internal.Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
