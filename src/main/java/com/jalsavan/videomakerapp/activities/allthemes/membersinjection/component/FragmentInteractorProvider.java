package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView;

/**
 * Builds the ThemeListPresenter from the router and the view. Each get() reads the router
 * provider, then the view provider, before calling the module.
 */
public final class FragmentInteractorProvider implements javax.inject.Provider<ThemeListPresenter> {
    private final ThemeListModule module;
    private final javax.inject.Provider<ThemeListFragmentRouter> presenterProvider;
    private final javax.inject.Provider<ThemeListView> adapterProvider;

    public FragmentInteractorProvider(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> presenterProvider, javax.inject.Provider<ThemeListView> adapterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public ThemeListPresenter get() {
        return provideInteractor(this.module, (ThemeListFragmentRouter)this.presenterProvider.get(), (ThemeListView)this.adapterProvider.get());
    }

    public static FragmentInteractorProvider create(ThemeListModule module, javax.inject.Provider<ThemeListFragmentRouter> presenterProvider, javax.inject.Provider<ThemeListView> adapterProvider) {
        return new FragmentInteractorProvider(module, presenterProvider, adapterProvider);
    }

    /**
     * Static form for callers holding both inputs. The module's result must be non-null before it
     * is returned.
     */
    public static ThemeListPresenter provideInteractor(ThemeListModule module, ThemeListFragmentRouter presenter, ThemeListView adapter) {
        ThemeListPresenter interactor = module.providePresenter(presenter, adapter);
        dagger.internal.Preconditions.checkNotNullFromProvides(interactor);
        return (ThemeListPresenter)interactor;
    }
}
