package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import e.a.a_2;

/**
 * Supplies a MainNavigator, not a presenter, through module.provideMainModel. The activity
 * provider must exist before this factory is created.
 */
public final class MainPresenterFactory implements a_2<MainNavigator> {
  private final MainModule module;

  private final a_2<MainActivity> mainActivityProvider;

  public MainPresenterFactory(MainModule module, a_2<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  public static MainPresenterFactory create(MainModule module,
      a_2<MainActivity> mainActivityProvider) {
    return new MainPresenterFactory(module, mainActivityProvider);
  }

  public static MainNavigator providePresenter(MainModule module, MainActivity mainActivity) {
    return d.a.b_2.d(module.provideMainModel(mainActivity));
  }

  /**
   * Queries the activity provider on each call.
   */
  @Override
  public MainNavigator get() {
    return providePresenter(module, mainActivityProvider.get());
  }
}
