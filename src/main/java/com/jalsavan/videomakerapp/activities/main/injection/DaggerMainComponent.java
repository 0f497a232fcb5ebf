/*
 * Builds the MainActivity dependency graph and fills an activity's fields on inject. The builder
 * collects a MainModule and a ThemeApiProvider, and build() throws IllegalStateException if either
 * is unset. The constructor then wires four memoized providers in dependency order: activity,
 * navigator, view, presenter. As a result the view and presenter share one navigator, which holds
 * one activity, for the life of the component. The theme API is not cached; it is requested from
 * the ThemeApiProvider on every inject.
 */
package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.MainActivity;
import com.jalsavan.videomakerapp.activities.main.MainActivityInjector;
import com.jalsavan.videomakerapp.activities.main.presenter.MainNavigator;
import com.jalsavan.videomakerapp.activities.main.presenter.MainPresenter;
import com.jalsavan.videomakerapp.activities.main.presenter.MainView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  private Provider<MainActivity> mainActivityProvider;

  private Provider<MainNavigator> mainNavigatorProvider;

  private Provider<MainView> mainViewProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * Kept as a field because the theme API is fetched from it at injection time rather than wrapped
   * in a provider.
   */
  private final ThemeApiProvider appComponent;

  public static DaggerMainComponentBuilder builder() {
    return new DaggerMainComponentBuilder();
  }

  private void initialize(
      MainModule mainModuleParam, ThemeApiProvider appComponentParam) {
    // DoubleCheck keeps the first result of each factory, so later get() calls return the same
    // object. Each line reads provider fields assigned on the lines above, so reordering them
    // would pass a null provider.
    this.mainActivityProvider = dagger.internal.DoubleCheck.provider(MainActivityFactory.create(mainModuleParam));
    this.mainNavigatorProvider = dagger.internal.DoubleCheck.provider(MainNavigatorFactory.create(mainModuleParam, mainActivityProvider));
    this.mainViewProvider = dagger.internal.DoubleCheck.provider(MainViewFactory.create(mainModuleParam, mainNavigatorProvider));
    this.mainPresenterProvider = dagger.internal.DoubleCheck.provider(MainPresenterFactory.create(mainModuleParam, mainNavigatorProvider, mainViewProvider));
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.injectView(instance, mainViewProvider.get());
    // The presenter factory asks the view provider again, and the cached provider returns the same
    // view just injected.
    MainActivityInjector.injectPresenter(instance, mainPresenterProvider.get());
    // Throws NullPointerException if the app component returns a null theme API.
    MainActivityInjector.injectThemeApi(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getThemeApi()));
    return instance;
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  private DaggerMainComponent(MainModule mainModuleParam,
      ThemeApiProvider appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(mainModuleParam, appComponentParam);
  }

  public static final class DaggerMainComponentBuilder {
    private MainModule mainModule;

    private ThemeApiProvider appComponent;

    private DaggerMainComponentBuilder() {
    }

    public DaggerMainComponentBuilder appComponent(ThemeApiProvider themeApiProvider) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(themeApiProvider);
      return this;
    }

    public MainComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, ThemeApiProvider.class);
      return new DaggerMainComponent(mainModule, appComponent);
    }

    public DaggerMainComponentBuilder mainModule(MainModule mainModule) {
      this.mainModule = dagger.internal.Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
