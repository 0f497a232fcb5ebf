/*
 * Hands out the DemoActivity held by the module and fails with NullPointerException if the module
 * returns null. The static method serves callers that have the module but no provider instance,
 * and get delegates to it.
 */
package com.jalsavan.videomakerapp.activities.demo.di;

import com.jalsavan.videomakerapp.activities.demo.DemoActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityProvider implements Provider<DemoActivity> {
    private final DemoModule module;

    public ActivityProvider(DemoModule module) {
        this.module = module;
    }

    public static ActivityProvider create(DemoModule module) {
        return new ActivityProvider(module);
    }

    public static DemoActivity provideActivity(DemoModule module) {
        return Preconditions.checkNotNullFromProvides(module.getActivity());
    }

    @Override
    public DemoActivity get() {
        return provideActivity(module);
    }
}
