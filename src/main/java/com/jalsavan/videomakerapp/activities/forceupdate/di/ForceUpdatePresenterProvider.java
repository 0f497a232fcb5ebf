package com.jalsavan.videomakerapp.activities.forceupdate.di;

import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateModel;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdatePresenter;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateView;

/**
 * Each get() calls get() on both providers before calling the module.
 */
public final class ForceUpdatePresenterProvider implements e.a.a_2<ForceUpdatePresenter> {
  private final ForceUpdateModule module;

  private final e.a.a_2<ForceUpdateModel> modelProvider;

  private final e.a.a_2<ForceUpdateView> viewProvider;

  public ForceUpdatePresenterProvider(ForceUpdateModule module,
      e.a.a_2<ForceUpdateModel> modelProvider, e.a.a_2<ForceUpdateView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  public static ForceUpdatePresenterProvider create(ForceUpdateModule module,
      e.a.a_2<ForceUpdateModel> modelProvider, e.a.a_2<ForceUpdateView> viewProvider) {
    return new ForceUpdatePresenterProvider(module, modelProvider, viewProvider);
  }

  /**
   * params0 is the model and params1 the view, passed to the module in that order.
   */
  public static ForceUpdatePresenter providePresenter(ForceUpdateModule instance,
      ForceUpdateModel params0, ForceUpdateView params1) {
    ForceUpdatePresenter presenter = instance.providePresenter(params0, params1);
    d.a.b_2.d(presenter);
    return presenter;
  }

  @Override
  public ForceUpdatePresenter get() {
    // Arguments evaluate left to right, so the model is fetched before the view.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }
}
