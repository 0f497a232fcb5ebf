/*
 * Supplies the fragment's router by first drawing the fragment from the given provider and then
 * handing it to the module's provideRouter, rejecting a null router.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;

public final class ThemeListRouterProvider implements javax.inject.Provider<ThemeListFragmentRouter> {
    private final ThemeListModule module;
    private final javax.inject.Provider<ThemeListFragment> fragmentProvider;

    public ThemeListRouterProvider(ThemeListModule module, javax.inject.Provider<ThemeListFragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public ThemeListFragmentRouter get() {
        // The fragment provider is read on every get; in the component that provider is cached, so
        // every router is built for the same fragment.
        return provideRouter(this.module, this.fragmentProvider.get());
    }

    public static ThemeListRouterProvider create(ThemeListModule module, javax.inject.Provider<ThemeListFragment> provider) {
        return new ThemeListRouterProvider(module, provider);
    }

    public static ThemeListFragmentRouter provideRouter(ThemeListModule module, ThemeListFragment fragment) {
        ThemeListFragmentRouter router = module.provideRouter(fragment);
        // Throws if the module returns null, so callers never receive a null router.
        dagger.internal.Preconditions.checkNotNullFromProvides(router);
        return router;
    }
}
