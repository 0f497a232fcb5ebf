/*
 * Supplies a ThemeListPresenter from a router and a view. Both are taken from injected providers
 * on every get() call and passed to the module's providePresenter, and the result is checked for
 * null before it is returned. The static create and providePresenter methods let a component build
 * the provider or run the step directly.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView;

public final class ThemeListPresenterProvider implements javax.inject.Provider<ThemeListPresenter> {
    private final ThemeListModule module;
    private final javax.inject.Provider<ThemeListFragmentRouter> routerProvider;
    private final javax.inject.Provider<ThemeListView> viewProvider;

    public ThemeListPresenterProvider(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> routerProvider, javax.inject.Provider<ThemeListView> viewProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public ThemeListPresenter get() {
        // Java evaluates arguments left to right, so routerProvider.get() always runs before
        // viewProvider.get(), and any side effects of those providers happen in that order.
        return providePresenter(this.module, this.routerProvider.get(), this.viewProvider.get());
    }

    public static ThemeListPresenterProvider create(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> routerProvider, javax.inject.Provider<ThemeListView> viewProvider) {
        return new ThemeListPresenterProvider(module, routerProvider, viewProvider);
    }

    public static ThemeListPresenter providePresenter(ThemeListModule module, ThemeListFragmentRouter router, ThemeListView view) {
        ThemeListPresenter presenter = module.providePresenter(router, view);
        // A null from the module ends in a NullPointerException here, so a null presenter never
        // reaches the caller.
        dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
        return presenter;
    }
}
