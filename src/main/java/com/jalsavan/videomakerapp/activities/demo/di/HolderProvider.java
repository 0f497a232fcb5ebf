/*
 * Turns the activity from its provider into a DemoActivityHolder through the module's
 * provideDemoModel, and throws NullPointerException if that returns null. Each get asks the
 * activity provider again, so caching depends on how that provider is wrapped, and the component
 * wraps it in DoubleCheck.
 */
package com.jalsavan.videomakerapp.activities.demo.di;

import com.jalsavan.videomakerapp.activities.demo.DemoActivity;
import com.jalsavan.videomakerapp.activities.demo.core.DemoActivityHolder;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HolderProvider implements Provider<DemoActivityHolder> {
    private final DemoModule module;
    private final Provider<DemoActivity> activityProvider;

    public HolderProvider(DemoModule module, Provider<DemoActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static HolderProvider create(DemoModule module, Provider<DemoActivity> activityProvider) {
        return new HolderProvider(module, activityProvider);
    }

    public static DemoActivityHolder provideHolder(DemoModule module, DemoActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.provideDemoModel(activity));
    }

    @Override
    public DemoActivityHolder get() {
        return provideHolder(module, activityProvider.get());
    }
}
