package com.jalsavan.videomakerapp.activities.allthemes.injection;

import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivity;
import com.jalsavan.videomakerapp.activities.allthemes.AllThemesActivityInjector;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesModel;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesPresenter;
import com.jalsavan.videomakerapp.activities.allthemes.mvp.AllThemesView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;

/**
 * Wires the all-themes screen in a chain: activity, then model, then view, then presenter. Each
 * object is built from the ones before it.
 */
public final class AllThemesActivityComponentImpl implements AllThemesComponent {
    private e.a.a_2<AllThemesActivity> activityProvider;
    private e.a.a_2<AllThemesModel> presenterProvider;
    private e.a.a_2<AllThemesView> adapterProvider;
    private e.a.a_2<AllThemesPresenter> interactorProvider;

    // Each provider is wrapped so its value is created only once per component
    private void initialize(AllThemesModule module, ThemeApiProvider applicationComponent) {
        // Order matters: each line passes providers created on the lines above it. Moving a line
        // down would hand a still-null field to the provider being created.
        this.activityProvider = d.a.a_2.a(AllThemesActivityProvider.create(module));
        this.presenterProvider = d.a.a_2.a(ThemePresenterProvider.create(module, this.activityProvider));
        this.adapterProvider = d.a.a_2.a(ThemeAdapterProvider.create(module, this.presenterProvider));
        this.interactorProvider = d.a.a_2.a(ThemeInteractorProvider.create(module, this.presenterProvider, this.adapterProvider));
    }

    private AllThemesActivity injectActivity(AllThemesActivity activity) {
        // The view is injected before the presenter. The presenter's provider reuses the same
        // model and view providers, so the activity's view and presenter see one model.
        AllThemesActivityInjector.injectAdapter(activity, (AllThemesView)this.adapterProvider.get());
        AllThemesActivityInjector.injectInteractor(activity, (AllThemesPresenter)this.interactorProvider.get());
        return activity;
    }

    @Override
    public void inject(AllThemesActivity introActivity) {
        injectActivity(introActivity);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so an instance comes only from Builder.build(), after both inputs have been
     * checked.
     */
    private AllThemesActivityComponentImpl(AllThemesModule module, ThemeApiProvider applicationComponent) {
        initialize(module, applicationComponent);
    }

    public static final class Builder {
        private AllThemesModule module;
        private ThemeApiProvider applicationComponent;

        public Builder setModule(AllThemesModule module) {
            d.a.b_2.b(module);
            this.module = (AllThemesModule)module;
            return this;
        }

        public Builder setApplicationComponent(ThemeApiProvider applicationComponent) {
            d.a.b_2.b(applicationComponent);
            this.applicationComponent = (ThemeApiProvider)applicationComponent;
            return this;
        }

        public AllThemesComponent build() {
            // Both the module and the application component must have been set
            d.a.b_2.a(this.module, AllThemesModule.class);
            d.a.b_2.a(this.applicationComponent, ThemeApiProvider.class);
            return new AllThemesActivityComponentImpl(this.module, this.applicationComponent);
        }

        private Builder() {}
    }
}
