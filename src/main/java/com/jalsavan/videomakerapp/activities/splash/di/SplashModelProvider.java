/*
 * Builds the splash model by giving the activity from its provider to
 * SplashModule.provideSplashModel. get asks for the activity again on each call; the single shared
 * model comes from the DoubleCheck wrapper in SplashComponentImpl, not from this class.
 */
package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import javax.inject.Provider;

public final class SplashModelProvider implements Provider {
    private final SplashModule module;
    private final Provider<SplashActivity> activity;

    public SplashModelProvider(SplashModule module, Provider<SplashActivity> activity) {
        this.module = module;
        this.activity = activity;
    }

    public static SplashModelProvider create(SplashModule module, Provider<SplashActivity> activity) {
        return new SplashModelProvider(module, activity);
    }

    /**
     * The static form lets a caller pass an activity directly, without a provider.
     */
    public static SplashModel provideModel(SplashModule module, SplashActivity activity) {
        SplashModel result = module.provideSplashModel(activity);
        // A null model from the module throws here instead of reaching the view or presenter.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    @Override
    public SplashModel get() {
        return provideModel(this.module, this.activity.get());
    }
}
