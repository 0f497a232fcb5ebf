/*
 * Writes the dependency fields of a SplashActivity directly; SplashComponentImpl calls all three
 * setters during injection, which works only because the fields are package-private and this class
 * shares their package.
 */
package com.jalsavan.videomakerapp.activities.splash;

import com.jalsavan.videomakerapp.activities.splash.mvp.SplashPresenter;
import com.jalsavan.videomakerapp.activities.splash.mvp.SplashView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

public final class SplashMembersInjector{
    public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectView(SplashActivity instance, SplashView view) {
        instance.view = view;
    }

    /**
     * Takes whatever theme API the component passes; the component null-checks it first.
     */
    public static void injectThemeApi(SplashActivity instance, ThemeApiInterface themeApi) {
        instance.themeApi = themeApi;
    }
}
