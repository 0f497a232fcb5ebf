/*
 * Dagger provider that turns the activity into a MainNavigator: get() resolves the activity
 * through its provider and hands it with the module to the static provideNavigator, which asks the
 * module and rejects a null result. Callers that already hold the activity can use the static form
 * directly.
 */
package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import javax.inject.Provider;

/**
 * Supplies the MainNavigator through module.provideNavigator. The activity
 * provider must exist before this factory is created.
 */
public final class MainNavigatorFactory implements Provider<MainNavigator> {
  private final MainModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainNavigatorFactory(MainModule module, Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  public static MainNavigatorFactory create(MainModule module,
      Provider<MainActivity> mainActivityProvider) {
    return new MainNavigatorFactory(module, mainActivityProvider);
  }

  /**
   * A null navigator from the module throws a NullPointerException instead of being returned.
   */
  public static MainNavigator provideNavigator(MainModule module, MainActivity mainActivity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNavigator(mainActivity));
  }

  /**
   * Queries the activity provider on each call.
   */
  @Override
  public MainNavigator get() {
    return provideNavigator(module, mainActivityProvider.get());
  }
}
