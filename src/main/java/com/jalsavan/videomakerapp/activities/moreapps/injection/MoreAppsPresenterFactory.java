package com.jalsavan.videomakerapp.activities.moreapps.injection;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsModel;
import e.a.a_2;

/**
 * Root of the chain. It takes no other provider and calls module.createModel on every get.
 */
public final class MoreAppsPresenterFactory implements a_2<MoreAppsModel> {
  private final MoreAppsModule module;

  public MoreAppsPresenterFactory(MoreAppsModule module) {
    this.module = module;
  }

  public static MoreAppsPresenterFactory create(MoreAppsModule module) {
    return new MoreAppsPresenterFactory(module);
  }

  public static MoreAppsModel providePresenter(MoreAppsModule module) {
    return d.a.b_2.d(module.createModel());
  }

  @Override
  public MoreAppsModel get() {
    return providePresenter(module);
  }
}
