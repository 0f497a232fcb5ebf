/*
 * Builds the MoreApps dependency graph from a single MoreAppsModule and fills a MoreAppsActivity
 * on inject. The model, view and presenter each sit behind a DoubleCheck provider. Within one
 * component, the view and presenter are therefore built on the same model, and the presenter
 * receives the very view written into the activity. Calling build() without a module throws
 * IllegalStateException.
 */
package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivity;
import com.jalsavan.videomakerapp.activities.moreapps.MoreAppsActivityInjector;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;
import javax.inject.Provider;

public final class DaggerMoreAppsComponent implements MoreAppsInjector {
  private Provider<MoreAppsModel> modelProvider;

  private Provider<MoreAppsView> viewProvider;

  private Provider<MoreAppsPresenter> presenterProvider;

  public static DaggerMoreAppsComponentBuilder builder() {
    return new DaggerMoreAppsComponentBuilder();
  }

  /**
   * Order matters here. The view and presenter factories take providers assigned on the lines
   * above, so swapping lines would pass a null field.
   */
  private void initialize(final MoreAppsModule moreAppsModuleParam) {
    // DoubleCheck keeps the first object each factory returns. A second inject with the same
    // component therefore sets the same view and presenter again rather than new ones.
    this.modelProvider = dagger.internal.DoubleCheck.provider(MoreAppsModelFactory.create(moreAppsModuleParam));
    this.viewProvider = dagger.internal.DoubleCheck.provider(MoreAppsViewFactory.create(moreAppsModuleParam, modelProvider));
    this.presenterProvider = dagger.internal.DoubleCheck.provider(MoreAppsPresenterFactory.create(moreAppsModuleParam, modelProvider, viewProvider));
  }

  private MoreAppsActivity injectMoreAppsActivity(MoreAppsActivity instance) {
    MoreAppsActivityInjector.injectView(instance, viewProvider.get());
    // Getting the presenter also resolves the view and model through their cached providers, so no
    // second view is built here.
    MoreAppsActivityInjector.injectPresenter(instance, presenterProvider.get());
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

    public MoreAppsInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(moreAppsModule, MoreAppsModule.class);
      return new DaggerMoreAppsComponent(moreAppsModule);
    }

    public DaggerMoreAppsComponentBuilder moreAppsModule(MoreAppsModule moreAppsModule) {
      // Rejects null at once with NullPointerException, so build() fails only on a module that was
      // never set.
      this.moreAppsModule = dagger.internal.Preconditions.checkNotNull(moreAppsModule);
      return this;
    }
  }
}
