package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;
import e.a.a_2;

/**
 * Builds the MoreAppsPresenter from a model and a view, so it must be created after both of those
 * providers.
 */
public final class MoreAppsInteractorFactory implements a_2<MoreAppsPresenter> {
  private final MoreAppsModule module;

  private final a_2<MoreAppsModel> modelProvider;

  private final a_2<MoreAppsView> viewProvider;

  public MoreAppsInteractorFactory(MoreAppsModule module, a_2<MoreAppsModel> modelProvider,
      a_2<MoreAppsView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  public static MoreAppsInteractorFactory create(MoreAppsModule module,
      a_2<MoreAppsModel> modelProvider, a_2<MoreAppsView> viewProvider) {
    return new MoreAppsInteractorFactory(module, modelProvider, viewProvider);
  }

  public static MoreAppsPresenter provideInteractor(MoreAppsModule module, MoreAppsModel model,
      MoreAppsView view) {
    return d.a.b_2.d(module.createPresenter(model, view));
  }

  /**
   * Queries both providers on every call. The component builds the view provider on the same model
   * provider, so one get reaches the model source twice.
   */
  @Override
  public MoreAppsPresenter get() {
    return provideInteractor(module, modelProvider.get(), viewProvider.get());
  }
}
