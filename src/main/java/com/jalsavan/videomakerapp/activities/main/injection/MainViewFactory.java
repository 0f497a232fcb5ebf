/*
 * Turns a navigator into a MainView through the module's provideMainView, and a null result throws
 * NullPointerException.
 */
package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import javax.inject.Provider;

/**
 * Supplies the MainView from a navigator. It is created after the navigator provider and before
 * the presenter factory that consumes it.
 */
public final class MainViewFactory implements Provider<MainView> {
  private final MainModule module;

  private final Provider<MainNavigator> navigatorProvider;

  public MainViewFactory(MainModule module, Provider<MainNavigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static MainViewFactory create(MainModule module,
      Provider<MainNavigator> navigatorProvider) {
    return new MainViewFactory(module, navigatorProvider);
  }

  public static MainView provideView(MainModule module, MainNavigator navigator) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainView(navigator));
  }

  @Override
  public MainView get() {
    // Each call asks the navigator provider again and calls the module again. Only a caching
    // wrapper, like the DoubleCheck used in DaggerMainComponent, keeps the view and navigator from
    // being rebuilt.
    return provideView(module, navigatorProvider.get());
  }
}
