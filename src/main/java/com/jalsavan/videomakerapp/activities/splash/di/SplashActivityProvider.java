/*
 * Supplies the activity held by a SplashModule, so the splash graph can depend on it.
 * SplashComponentImpl wraps this provider in DoubleCheck, so module.getActivity is called once per
 * component.
 */
package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import javax.inject.Provider;

public final class SplashActivityProvider implements Provider {
    private final SplashModule module;

    public SplashActivityProvider(SplashModule module) {
        this.module = module;
    }

    public static SplashActivityProvider create(SplashModule module) {
        return new SplashActivityProvider(module);
    }

    public static SplashActivity provideActivity(SplashModule module) {
        SplashActivity result = module.getActivity();
        // A null activity from the module throws here instead of being handed to the model.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public SplashActivity get() {
        return provideActivity(this.module);
    }
}
