/*
 * Writes dependencies straight into package-visible fields of a MainActivity. The component calls
 * these setters one at a time, and each call replaces whatever the field held before, with no null
 * check here.
 */
package com.jalsavan.videomakerapp.activities.main;

import com.jalsavan.videomakerapp.activities.main.presenter.MainPresenter;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

public final class MainActivityInjector {
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.mainPresenter = presenter;
  }

  public static void injectView(MainActivity instance, MainView view) {
    instance.mainView = view;
  }

  public static void injectThemeApi(MainActivity instance, ThemeApiInterface themeApi) {
    instance.themeApi = themeApi;
  }
}
