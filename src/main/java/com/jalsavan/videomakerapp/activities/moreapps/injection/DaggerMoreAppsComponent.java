package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivity;
import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivityInjector;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;
import javax.inject.Provider;

/**
 * Unlike the main component, this one needs only its module. It has no app-level dependency and no
 * activity provider.
 */
public final class DaggerMoreAppsComponent implements MoreAppsInjector {
  private Provider<MoreAppsModel> presenterProvider;

  private Provider<MoreAppsView> routerProvider;

  private Provider<MoreAppsPresenter> interactorProvider;

  public static DaggerMoreAppsComponentBuilder builder() {
    return new DaggerMoreAppsComponentBuilder();
  }

  /**
   * Order matters here. The router and interactor factories take providers assigned on the lines
   * above, so swapping lines would pass a null field.
   */
  private void initialize(final MoreAppsModule moreAppsModuleParam) {
    this.presenterProvider = dagger.internal.DoubleCheck.provider(MoreAppsPresenterFactory.create(moreAppsModuleParam));
    this.routerProvider = dagger.internal.DoubleCheck.provider(MoreAppsRouterFactory.create(moreAppsModuleParam, presenterProvider));
    this.interactorProvider = dagger.internal.DoubleCheck.provider(MoreAppsInteractorFactory.create(moreAppsModuleParam, presenterProvider, routerProvider));
  }

  /**
   * The view is injected before the presenter. Both come from providers set up once in the
   * constructor.
   */
  private MoreAppsActivity injectMoreAppsActivity(MoreAppsActivity instance) {
    MoreAppsActivityInjector.injectRouter(instance, routerProvider.get());
    MoreAppsActivityInjector.injectInteractor(instance, interactorProvider.get());
    return instance;
  }

  @Override
  public void inject(MoreAppsActivity activity) {
    injectMoreAppsActivity(activity);
  }

  private DaggerMoreAppsComponent(MoreAppsModule moreAppsModuleParam) {

    initialize(moreAppsModuleParam);
  }

  public static final class DaggerMoreAppsComponentBuilder {
    private MoreAppsModule moreAppsModule;

    private DaggerMoreAppsComponentBuilder() {
    }

    /**
     * If moreAppsModule was never called, the field is still null when it reaches the check below.
     */
    public MoreAppsInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(moreAppsModule, MoreAppsModule.class);
      return new DaggerMoreAppsComponent(moreAppsModule);
    }

    public DaggerMoreAppsComponentBuilder moreAppsModule(MoreAppsModule moreAppsModule) {
      this.moreAppsModule = dagger.internal.Preconditions.checkNotNull(moreAppsModule);
      return this;
    }
  }
}
