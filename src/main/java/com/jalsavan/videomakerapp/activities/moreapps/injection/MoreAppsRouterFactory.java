package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;
import e.a.a_2;

/**
 * Builds the view from the model. The parameter named presenter in provideRouter is the
 * MoreAppsModel.
 */
public final class MoreAppsRouterFactory implements a_2<MoreAppsView> {
  private final MoreAppsModule module;

  private final a_2<MoreAppsModel> modelProvider;

  public MoreAppsRouterFactory(MoreAppsModule module, a_2<MoreAppsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MoreAppsRouterFactory create(MoreAppsModule module,
      a_2<MoreAppsModel> modelProvider) {
    return new MoreAppsRouterFactory(module, modelProvider);
  }

  public static MoreAppsView provideRouter(MoreAppsModule module, MoreAppsModel presenter) {
    return d.a.b_2.d(module.createView(presenter));
  }

  /**
   * Queries the model provider on each call.
   */
  @Override
  public MoreAppsView get() {
    return provideRouter(module, modelProvider.get());
  }
}
