/*
 * Builds the demo screen's object graph from a DemoModule and injects the view and controller into
 * a DemoActivity. Every provider is wrapped in DoubleCheck, so one component creates the activity,
 * holder, view and controller once each. The holder given to the view is therefore the same one
 * the controller gets.
 */
package com.jalsavan.videomakerapp.activities.demo.di;

import com.jalsavan.videomakerapp.activities.demo.DemoActivity;
import com.jalsavan.videomakerapp.activities.demo.DemoActivityInjector;
import com.jalsavan.videomakerapp.activities.demo.core.DemoActivityHolder;
import com.jalsavan.videomakerapp.activities.demo.core.DemoController;
import com.jalsavan.videomakerapp.activities.demo.core.DemoView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDemoComponent implements DemoComponent {
    private Provider<DemoActivity> activityProvider;

    private Provider<DemoActivityHolder> holderProvider;

    private Provider<DemoView> viewProvider;

    private Provider<DemoController> controllerProvider;

    private DaggerDemoComponent(DemoModule demoModule) {
        initialize(demoModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are created in dependency order because each create call takes providers assigned
     * on earlier lines. Moving a line up would pass a null provider.
     */
    private void initialize(final DemoModule demoModule) {
        this.activityProvider = DoubleCheck.provider(ActivityProvider.create(demoModule));
        this.holderProvider = DoubleCheck.provider(HolderProvider.create(demoModule, activityProvider));
        this.viewProvider = DoubleCheck.provider(ViewProvider.create(demoModule, holderProvider));
        this.controllerProvider = DoubleCheck.provider(ControllerProvider.create(demoModule, holderProvider, viewProvider));
    }

    @Override
    public void inject(DemoActivity demoActivity) {
        injectDemoActivity(demoActivity);
    }

    private DemoActivity injectDemoActivity(DemoActivity instance) {
        // The view is injected first. The controller's provider then asks for the view again and
        // receives the same cached instance.
        DemoActivityInjector.injectView(instance, viewProvider.get());
        DemoActivityInjector.injectController(instance, controllerProvider.get());
        return instance;
    }

    public static final class Builder {
        private DemoModule demoModule;

        private Builder() {
        }

        public DemoComponent build() {
            // Throws IllegalStateException when demoModule was never called.
            checkBuilderRequirements();
            return new DaggerDemoComponent(demoModule);
        }

        public Builder demoModule(DemoModule module) {
            // A null module fails here with NullPointerException.
            this.demoModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(demoModule, DemoModule.class);
        }
    }
}
