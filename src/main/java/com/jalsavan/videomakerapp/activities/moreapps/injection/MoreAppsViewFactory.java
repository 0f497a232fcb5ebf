/*
 * Supplies the MoreAppsView: get() resolves a model through its provider and passes it with the
 * module to the static provideView, which asks the module for the view and rejects null. The view
 * therefore depends on whichever model provider the component wires in.
 */
package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;
import javax.inject.Provider;

/**
 * Builds the view from the model.
 */
public final class MoreAppsViewFactory implements Provider<MoreAppsView> {
  private final MoreAppsModule module;

  private final Provider<MoreAppsModel> modelProvider;

  public MoreAppsViewFactory(MoreAppsModule module, Provider<MoreAppsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MoreAppsViewFactory create(MoreAppsModule module,
      Provider<MoreAppsModel> modelProvider) {
    return new MoreAppsViewFactory(module, modelProvider);
  }

  public static MoreAppsView provideView(MoreAppsModule module, MoreAppsModel model) {
    // A null view from createView throws a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createView(model));
  }

  /**
   * Queries the model provider on each call.
   */
  @Override
  public MoreAppsView get() {
    return provideView(module, modelProvider.get());
  }
}
