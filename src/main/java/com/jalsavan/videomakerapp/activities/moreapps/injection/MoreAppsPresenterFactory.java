package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import javax.inject.Provider;

/**
 * Root of the chain. It takes no other provider and calls module.createModel on every get.
 */
public final class MoreAppsPresenterFactory implements Provider<MoreAppsModel> {
  private final MoreAppsModule module;

  public MoreAppsPresenterFactory(MoreAppsModule module) {
    this.module = module;
  }

  public static MoreAppsPresenterFactory create(MoreAppsModule module) {
    return new MoreAppsPresenterFactory(module);
  }

  public static MoreAppsModel providePresenter(MoreAppsModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createModel());
  }

  @Override
  public MoreAppsModel get() {
    return providePresenter(module);
  }
}
