/*
 * Supplies the MoreAppsModel. The static provideModel holds the module call and its null check,
 * and get() only forwards the stored module to it, so callers without a factory instance get the
 * same result.
 */
package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import javax.inject.Provider;

/**
 * Root of the chain. It takes no other provider and calls module.createModel on every get.
 */
public final class MoreAppsModelFactory implements Provider<MoreAppsModel> {
  private final MoreAppsModule module;

  public MoreAppsModelFactory(MoreAppsModule module) {
    this.module = module;
  }

  public static MoreAppsModelFactory create(MoreAppsModule module) {
    return new MoreAppsModelFactory(module);
  }

  public static MoreAppsModel provideModel(MoreAppsModule module) {
    // A null model throws instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createModel());
  }

  @Override
  public MoreAppsModel get() {
    return provideModel(module);
  }
}
