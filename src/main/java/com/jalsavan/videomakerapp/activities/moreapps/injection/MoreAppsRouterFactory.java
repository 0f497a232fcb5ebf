package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;
import javax.inject.Provider;

/**
 * Builds the view from the model. The parameter named presenter in provideRouter is the
 * MoreAppsModel.
 */
public final class MoreAppsRouterFactory implements Provider<MoreAppsView> {
  private final MoreAppsModule module;

  private final Provider<MoreAppsModel> modelProvider;

  public MoreAppsRouterFactory(MoreAppsModule module, Provider<MoreAppsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MoreAppsRouterFactory create(MoreAppsModule module,
      Provider<MoreAppsModel> modelProvider) {
    return new MoreAppsRouterFactory(module, modelProvider);
  }

  public static MoreAppsView provideRouter(MoreAppsModule module, MoreAppsModel presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createView(presenter));
  }

  /**
   * Queries the model provider on each call.
   */
  @Override
  public MoreAppsView get() {
    return provideRouter(module, modelProvider.get());
  }
}
