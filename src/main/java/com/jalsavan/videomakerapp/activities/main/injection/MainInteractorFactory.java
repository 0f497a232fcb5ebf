package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import com.jalsavan.videomakerapp.activities.main.presenter.MainPresenter;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import e.a.a_2;

/**
 * Needs both the navigator provider and the view provider, so it is created last in initialize.
 */
public final class MainInteractorFactory implements a_2<MainPresenter> {
  private final MainModule module;

  private final a_2<MainNavigator> navigatorProvider;

  private final a_2<MainView> viewProvider;

  public MainInteractorFactory(MainModule module, a_2<MainNavigator> navigatorProvider,
      a_2<MainView> viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  public static MainInteractorFactory create(MainModule module,
      a_2<MainNavigator> navigatorProvider, a_2<MainView> viewProvider) {
    return new MainInteractorFactory(module, navigatorProvider, viewProvider);
  }

  public static MainPresenter provideInteractor(MainModule module, MainNavigator navigator,
      MainView view) {
    return d.a.b_2.d(module.providePresenter(navigator, view));
  }

  /**
   * Queries both providers on every call. In DaggerMainComponent the view provider is built on the
   * same navigator provider, so one get reaches the navigator source twice.
   */
  @Override
  public MainPresenter get() {
    return provideInteractor(module, navigatorProvider.get(), viewProvider.get());
  }
}
