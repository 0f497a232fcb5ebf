package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import e.a.a_2;

/**
 * Supplies the MainView from a navigator. It is created after the navigator provider and before
 * the interactor factory that consumes it.
 */
public final class MainRouterFactory implements a_2<MainView> {
  private final MainModule module;

  private final a_2<MainNavigator> navigatorProvider;

  public MainRouterFactory(MainModule module, a_2<MainNavigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static MainRouterFactory create(MainModule module,
      a_2<MainNavigator> navigatorProvider) {
    return new MainRouterFactory(module, navigatorProvider);
  }

  public static MainView provideRouter(MainModule module, MainNavigator navigator) {
    return d.a.b_2.d(module.provideMainView(navigator));
  }

  /**
   * Queries the navigator provider on each call.
   */
  @Override
  public MainView get() {
    return provideRouter(module, navigatorProvider.get());
  }
}
