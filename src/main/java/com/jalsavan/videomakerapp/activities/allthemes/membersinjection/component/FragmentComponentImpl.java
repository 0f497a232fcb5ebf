/*
 * Fills a ThemeListFragment with its view, presenter and theme API. The builder requires a module
 * and an application component. The constructor keeps the application component and chains
 * providers from the module: the fragment feeds the router, the router feeds the view, and the
 * router plus the view feed the presenter. inject draws the view and presenter from those cached
 * providers, fetches the theme API from the application component, and passes each one to the
 * fragment injector.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component;

import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.FragmentInjector;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.ThemeListFragment;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListFragmentRouter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

public final class FragmentComponentImpl implements ThemeListComponent {
    private javax.inject.Provider<ThemeListFragment> fragmentProvider;
    private javax.inject.Provider<ThemeListFragmentRouter> routerProvider;
    private javax.inject.Provider<ThemeListView> viewProvider;
    private javax.inject.Provider<ThemeListPresenter> presenterProvider;
    /**
     * Kept as a field, unlike the module, because injectFragment asks it for the theme API on
     * every inject call rather than through a cached provider.
     */
    private final ThemeApiProvider applicationComponent;

    // Each provider is wrapped so its value is created only once per component
    private void initialize(ThemeListModule module, ThemeApiProvider applicationComponent) {
        this.fragmentProvider = dagger.internal.DoubleCheck.provider(FragmentProvider.create(module));
        this.routerProvider = dagger.internal.DoubleCheck.provider(ThemeListRouterProvider.create(module, this.fragmentProvider));
        this.viewProvider = dagger.internal.DoubleCheck.provider(ThemeListViewProvider.create(module, this.routerProvider));
        // Providers are assigned in dependency order, since each create call receives the already
        // assigned providers it builds on.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ThemeListPresenterProvider.create(module, this.routerProvider, this.viewProvider));
    }

    private ThemeListFragment injectFragment(ThemeListFragment fragment) {
        // The view and presenter are written first; the presenter provider was built with this
        // same cached view provider.
        FragmentInjector.injectView(fragment, this.viewProvider.get());
        FragmentInjector.injectPresenter(fragment, this.presenterProvider.get());
        ThemeApiInterface themeApiInterface = this.applicationComponent.getThemeApi();
        // Fails if the application component returned null
        dagger.internal.Preconditions.checkNotNullFromComponent(themeApiInterface);
        FragmentInjector.injectApi(fragment, themeApiInterface);

        return fragment;
    }

    @Override
    public void inject(ThemeListFragment fragment) {
        injectFragment(fragment);
    }

    public static Builder builder() {
        return new Builder();
    }

    private FragmentComponentImpl(ThemeListModule module, ThemeApiProvider applicationComponent) {
        // Stored before initialize runs; initialize itself builds its providers from the module
        // alone.
        this.applicationComponent = applicationComponent;
        initialize(module, applicationComponent);
    }

    public static final class Builder {
        private ThemeListModule module;
        private ThemeApiProvider applicationComponent;

        public Builder setModule(ThemeListModule module) {
            // Null is rejected here with an exception, so build's requirement checks only catch
            // setters that were never called.
            dagger.internal.Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        public Builder setApplicationComponent(ThemeApiProvider applicationComponent) {
            dagger.internal.Preconditions.checkNotNull(applicationComponent);
            this.applicationComponent = applicationComponent;
            return this;
        }

        public ThemeListComponent build() {
            // Both the module and the application component must have been set
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, ThemeListModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.applicationComponent, ThemeApiProvider.class);
            return new FragmentComponentImpl(this.module, this.applicationComponent);
        }

        private Builder() {}
    }
}
