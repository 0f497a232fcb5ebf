/*
 * Supplies a MainPresenter by pulling a navigator and a view from their providers and passing both
 * to the module's providePresenter. The static providePresenter serves callers that already hold
 * both instances. A null result from the module throws NullPointerException.
 */
package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import com.jalsavan.videomakerapp.activities.main.presenter.MainPresenter;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import javax.inject.Provider;

public final class MainPresenterFactory implements Provider<MainPresenter> {
  private final MainModule module;

  private final Provider<MainNavigator> navigatorProvider;

  private final Provider<MainView> viewProvider;

  public MainPresenterFactory(MainModule module, Provider<MainNavigator> navigatorProvider,
      Provider<MainView> viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  public static MainPresenterFactory create(MainModule module,
      Provider<MainNavigator> navigatorProvider, Provider<MainView> viewProvider) {
    return new MainPresenterFactory(module, navigatorProvider, viewProvider);
  }

  public static MainPresenter providePresenter(MainModule module, MainNavigator navigator,
      MainView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePresenter(navigator, view));
  }

  @Override
  public MainPresenter get() {
    // The navigator is fetched before the view. When both providers are memoized, as in
    // DaggerMainComponent, the navigator passed here is the same object the view was built with.
    return providePresenter(module, navigatorProvider.get(), viewProvider.get());
  }
}
