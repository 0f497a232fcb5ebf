/*
 * Wires the splash screen's object graph and injects it into a SplashActivity. Builder collects a
 * SplashModule and the app-level ThemeApiProvider, then the constructor chains providers: the
 * activity feeds the model, the model feeds the view, and both feed the presenter. Each provider
 * is wrapped in DoubleCheck, so every object is made once per component and shared; the view and
 * presenter therefore hold the same model. inject then copies the presenter, view and theme API
 * into the activity.
 */
package com.jalsavan.videomakerapp.activities.splash.di;

import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import com.jalsavan.videomakerapp.activities.splash.SplashMembersInjector;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashModel;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashPresenter;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;
import javax.inject.Provider;

public final class SplashComponentImpl implements SplashInjector {
    private Provider<SplashActivity> activityProvider;
    private Provider<SplashModel> modelProvider;
    private Provider<SplashView> viewProvider;
    private Provider<SplashPresenter> presenterProvider;
    /**
     * Kept because the theme API is fetched directly at inject time rather than through a
     * provider.
     */
    private final ThemeApiProvider appModule;

    private SplashComponentImpl(SplashModule splashModule, ThemeApiProvider appModule) {
        this.appModule = appModule;
        this.initialize(splashModule, appModule);
    }

    public static SplashComponentImpl.Builder builder() {
        return new SplashComponentImpl.Builder();
    }

    /**
     * Order matters: the model reads activityProvider, the view reads modelProvider and
     * the presenter reads both. Moving a line would hand a still-null field to create.
     */
    private void initialize(SplashModule splashModuleParam, ThemeApiProvider appModuleParam) {
        // DoubleCheck caches the first result, so the model, view and presenter built from this
        // chain all receive the same activity.
        this.activityProvider = dagger.internal.DoubleCheck.provider(SplashActivityProvider.create(splashModuleParam));
        this.modelProvider = dagger.internal.DoubleCheck.provider(SplashModelProvider.create(splashModuleParam, this.activityProvider));
        this.viewProvider = dagger.internal.DoubleCheck.provider(SplashViewProvider.create(splashModuleParam, this.modelProvider));
        this.presenterProvider = dagger.internal.DoubleCheck.provider(SplashPresenterProvider.create(splashModuleParam, this.modelProvider, this.viewProvider));
    }

    private SplashActivity injectActivity(SplashActivity instance) {
        // The presenter's get builds the model and view first. The view's get on the next line
        // then returns that cached view, so the activity and presenter share one view.
        SplashMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        SplashMembersInjector.injectView(instance, this.viewProvider.get());
        // Fetched anew on every inject; a null result throws before the field is written.
        ThemeApiInterface themeApi = this.appModule.getThemeApi();
        dagger.internal.Preconditions.checkNotNullFromComponent(themeApi);
        SplashMembersInjector.injectThemeApi(instance, themeApi);
        return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
        // The returned instance is discarded; injection works by changing the activity passed in.
        this.injectActivity(activity);
    }

    public static final class Builder {
        private SplashModule splashModule;
        private ThemeApiProvider appModule;

        private Builder() {
        }

        public SplashComponentImpl.Builder setSplashModule(SplashModule splashModule) {
            // An explicit null fails here at set time, so build only sees null when a setter was
            // never called.
            dagger.internal.Preconditions.checkNotNull(splashModule);
            this.splashModule = splashModule;
            return this;
        }

        public SplashComponentImpl.Builder setAppModule(ThemeApiProvider appModule) {
            dagger.internal.Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * Both setters must be called first. An unset module is still null when it reaches
         * Preconditions.checkBuilderRequirement here.
         */
        public SplashInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.splashModule, SplashModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appModule, ThemeApiProvider.class);
            return new SplashComponentImpl(this.splashModule, this.appModule);
        }
    }
}
