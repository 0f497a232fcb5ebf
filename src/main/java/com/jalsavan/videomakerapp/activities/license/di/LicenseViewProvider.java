/*
 * Produces a LicenseView by handing a model from the model provider to the module's provideView,
 * and fails on a null result.
 */
package com.jalsavan.videomakerapp.activities.license.di;

import com.jalsavan.videomakerapp.activities.license.mvp.LicenseModel;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseView;

public final class LicenseViewProvider implements javax.inject.Provider<LicenseView> {
  private final LicenseModule module;

  private final javax.inject.Provider<LicenseModel> modelProvider;

  public LicenseViewProvider(LicenseModule module, javax.inject.Provider<LicenseModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static LicenseViewProvider create(LicenseModule module,
      javax.inject.Provider<LicenseModel> modelProvider) {
    return new LicenseViewProvider(module, modelProvider);
  }

  public static LicenseView provideView(LicenseModule instance, LicenseModel model) {
    LicenseView view = instance.provideView(model);
    // NullPointerException here keeps a null view from reaching setContentView in the activity.
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }

  @Override
  public LicenseView get() {
    // The component supplies its cached model provider, so this view and the presenter work on one
    // model.
    return provideView(module, modelProvider.get());
  }
}
