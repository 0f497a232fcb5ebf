/*
 * Shows the splash screen. In onCreate the activity builds a SplashComponentImpl from the app
 * component and a SplashModule wrapping itself, and lets it fill the presenter, view and theme API
 * fields. It then uses the view's root as content and starts the presenter with the theme API.
 * After that, back presses, stops and consent completion are passed to the presenter; consent
 * arrives through onComplete because getConsentListener returns this activity.
 */
package com.jalsavan.videomakerapp.activities.splash;

import android.os.Bundle;

import app.base.AdsBaseActivity;
import app.listener.BaseActivityConfig;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashPresenter;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import com.jalsavan.videomakerapp.activities.splash.di.SplashComponentImpl;
import com.jalsavan.videomakerapp.activities.splash.di.SplashModule;
import com.jalsavan.videomakerapp.application.BaseApplication;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

public class SplashActivity extends AdsBaseActivity implements BaseActivityConfig {

    /**
     * Package-private so SplashMembersInjector can assign it; all three fields stay null until
     * inject runs in onCreate.
     */
    SplashPresenter presenter;
    SplashView view;
    ThemeApiInterface themeApi;

    public void registerUser() {
        // Uses the injected themeApi, so before onCreate has injected it this passes null.
        registerUserIfNeeded(themeApi);
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before the base class handles the back press.
        presenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onComplete() {
        // Reached as the consent callback, since getConsentListener hands the base class this
        // activity.
        presenter.startAfterConsent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must finish before setContentView and presenter.initialize below, which both read
        // injected fields.
        SplashComponentImpl.builder()
                .setAppModule(BaseApplication.getAppComponent())
                .setSplashModule(new SplashModule(this))
                .build()
                .inject(this);
        setContentView(view.getRootView());
        presenter.initialize(themeApi);
    }

    @Override
    protected void onStop() {
        // The presenter is told before the base class stops.
        presenter.onExitRequested();
        super.onStop();
    }

    @Override
    protected BaseActivityConfig getConsentListener() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return null;
    }
}
