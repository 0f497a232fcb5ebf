/*
 * Supplies a MoreAppsPresenter by drawing a model and a view from their providers and handing both
 * to the module's createPresenter. A null result throws NullPointerException. The static
 * providePresenter serves callers that already hold a model and a view.
 */
package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;
import javax.inject.Provider;

public final class MoreAppsPresenterFactory implements Provider<MoreAppsPresenter> {
  private final MoreAppsModule module;

  private final Provider<MoreAppsModel> modelProvider;

  private final Provider<MoreAppsView> viewProvider;

  public MoreAppsPresenterFactory(MoreAppsModule module, Provider<MoreAppsModel> modelProvider,
      Provider<MoreAppsView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  public static MoreAppsPresenterFactory create(MoreAppsModule module,
      Provider<MoreAppsModel> modelProvider, Provider<MoreAppsView> viewProvider) {
    return new MoreAppsPresenterFactory(module, modelProvider, viewProvider);
  }

  public static MoreAppsPresenter providePresenter(MoreAppsModule module, MoreAppsModel model,
      MoreAppsView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPresenter(model, view));
  }

  @Override
  public MoreAppsPresenter get() {
    // The model is resolved before the view, and each get() asks both providers again. In
    // DaggerMoreAppsComponent the view provider is itself built on the model provider, so the
    // presenter and the view share one model only because those providers are memoized.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }
}
