package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import javax.inject.Provider;

/**
 * Builds the SplashModel from the module and the activity, which makes it the root of the view and
 * presenter chain.
 */
public final class SplashInteractorProvider implements Provider {
    private final SplashModule module;
    private final Provider<SplashActivity> activity;

    public SplashInteractorProvider(SplashModule module, Provider<SplashActivity> activity) {
        this.module = module;
        this.activity = activity;
    }

    public static SplashInteractorProvider create(SplashModule module, Provider<SplashActivity> activity) {
        return new SplashInteractorProvider(module, activity);
    }

    public static SplashModel provideInteractor(SplashModule module, SplashActivity activity) {
        SplashModel result = module.provideSplashModel(activity);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public SplashModel get() {
        // The activity is resolved through its provider on every call, before the module is asked.
        return provideInteractor(this.module, this.activity.get());
    }
}
