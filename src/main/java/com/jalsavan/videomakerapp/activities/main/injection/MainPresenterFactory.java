package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import javax.inject.Provider;

/**
 * Supplies a MainNavigator, not a presenter, through module.provideMainModel. The activity
 * provider must exist before this factory is created.
 */
public final class MainPresenterFactory implements Provider<MainNavigator> {
  private final MainModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainPresenterFactory(MainModule module, Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  public static MainPresenterFactory create(MainModule module,
      Provider<MainActivity> mainActivityProvider) {
    return new MainPresenterFactory(module, mainActivityProvider);
  }

  public static MainNavigator providePresenter(MainModule module, MainActivity mainActivity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainModel(mainActivity));
  }

  /**
   * Queries the activity provider on each call.
   */
  @Override
  public MainNavigator get() {
    return providePresenter(module, mainActivityProvider.get());
  }
}
