package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import javax.inject.Provider;

/**
 * Supplies the MainView from a navigator. It is created after the navigator provider and before
 * the interactor factory that consumes it.
 */
public final class MainRouterFactory implements Provider<MainView> {
  private final MainModule module;

  private final Provider<MainNavigator> navigatorProvider;

  public MainRouterFactory(MainModule module, Provider<MainNavigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static MainRouterFactory create(MainModule module,
      Provider<MainNavigator> navigatorProvider) {
    return new MainRouterFactory(module, navigatorProvider);
  }

  public static MainView provideRouter(MainModule module, MainNavigator navigator) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainView(navigator));
  }

  /**
   * Queries the navigator provider on each call.
   */
  @Override
  public MainView get() {
    return provideRouter(module, navigatorProvider.get());
  }
}
