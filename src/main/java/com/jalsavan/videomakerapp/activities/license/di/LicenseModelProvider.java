/*
 * Produces a LicenseModel by calling the module's provideModel on each get(); the component's
 * caching wrapper limits this to one call per component.
 */
package com.jalsavan.videomakerapp.activities.license.di;

import com.jalsavan.videomakerapp.activities.license.mvp.LicenseModel;

public final class LicenseModelProvider implements javax.inject.Provider<LicenseModel> {
  private final LicenseModule module;

  public LicenseModelProvider(LicenseModule module) {
    this.module = module;
  }

  public static LicenseModelProvider create(LicenseModule module) {
    return new LicenseModelProvider(module);
  }

  public static LicenseModel provideModel(LicenseModule instance) {
    LicenseModel model = instance.provideModel();
    // A null model from the module throws NullPointerException here.
    dagger.internal.Preconditions.checkNotNullFromProvides(model);
    return model;
  }

  @Override
  public LicenseModel get() {
    return provideModel(module);
  }
}
