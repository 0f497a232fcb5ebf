/*
 * Supplies a ForceUpdateModel by asking the module for one on each get(); the component wraps this
 * provider so the module is asked only once per component.
 */
package com.jalsavan.videomakerapp.activities.forceupdate.di;

import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateModel;

public final class ForceUpdateModelProvider implements javax.inject.Provider<ForceUpdateModel> {
  private final ForceUpdateModule module;

  public ForceUpdateModelProvider(ForceUpdateModule module) {
    this.module = module;
  }

  public static ForceUpdateModelProvider create(ForceUpdateModule module) {
    return new ForceUpdateModelProvider(module);
  }

  public static ForceUpdateModel provideModel(ForceUpdateModule instance) {
    ForceUpdateModel model = instance.provideModel();
    // Throws NullPointerException if the module returns null.
    dagger.internal.Preconditions.checkNotNullFromProvides(model);
    return model;
  }

  @Override
  public ForceUpdateModel get() {
    return provideModel(module);
  }
}
