/*
 * Wires an AllThemesActivity with its view and presenter using Dagger providers built from a
 * module. The builder collects the module and the application component, and build checks both
 * before constructing the component. The constructor chains the providers: the activity feeds the
 * model, the model feeds the view, and the model plus the view feed the presenter. Calling inject
 * then pulls the view and presenter from those providers and writes them into the activity's
 * fields.
 */
package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;
import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivityInjector;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;

public final class AllThemesActivityComponentImpl implements AllThemesComponent {
    private javax.inject.Provider<AllThemesActivity> activityProvider;
    private javax.inject.Provider<AllThemesModel> modelProvider;
    private javax.inject.Provider<AllThemesView> viewProvider;
    private javax.inject.Provider<AllThemesPresenter> presenterProvider;

    // Each provider is wrapped so its value is created only once per component
    private void initialize(AllThemesModule module, ThemeApiProvider applicationComponent) {
        this.activityProvider = dagger.internal.DoubleCheck.provider(AllThemesActivityProvider.create(module));
        this.modelProvider = dagger.internal.DoubleCheck.provider(AllThemesModelProvider.create(module, this.activityProvider));
        this.viewProvider = dagger.internal.DoubleCheck.provider(AllThemesViewProvider.create(module, this.modelProvider));
        // Order matters here: each provider is built from the ones assigned above it, so the
        // presenter comes last because it depends on both the model and view providers.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(AllThemesPresenterProvider.create(module, this.modelProvider, this.viewProvider));
    }

    private AllThemesActivity injectActivity(AllThemesActivity activity) {
        // Because the providers are cached, a second inject call on this component writes the same
        // view and presenter instances again, and the presenter provider was given this same
        // cached view provider.
        AllThemesActivityInjector.injectView(activity, this.viewProvider.get());
        AllThemesActivityInjector.injectPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    @Override
    public void inject(AllThemesActivity activity) {
        injectActivity(activity);
    }

    public static Builder builder() {
        return new Builder();
    }

    private AllThemesActivityComponentImpl(AllThemesModule module, ThemeApiProvider applicationComponent) {
        initialize(module, applicationComponent);
    }

    public static final class Builder {
        private AllThemesModule module;
        private ThemeApiProvider applicationComponent;

        public Builder setModule(AllThemesModule module) {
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

        public AllThemesComponent build() {
            // Both the module and the application component must have been set
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, AllThemesModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.applicationComponent, ThemeApiProvider.class);
            return new AllThemesActivityComponentImpl(this.module, this.applicationComponent);
        }

        private Builder() {}
    }
}
