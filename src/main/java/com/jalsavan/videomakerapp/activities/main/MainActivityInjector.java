package com.jalsavan.videomakerapp.activities.main;

import com.jalsavan.videomakerapp.activities.main.presenter.MainPresenter;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

/**
 * Static setters used by DaggerMainComponent. Each one overwrites the activity field, so a second
 * call replaces the earlier value.
 */
public final class MainActivityInjector {
  public static void injectInteractor(MainActivity instance, MainPresenter interactor) {
    instance.mainPresenter = interactor;
  }

  public static void injectRouter(MainActivity instance, MainView router) {
    instance.mainView = router;
  }

  public static void injectThemeApi(MainActivity instance, ThemeApiInterface themeApi) {
    instance.themeApi = themeApi;
  }
}
