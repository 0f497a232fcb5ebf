/*
 * Produces a LicensePresenter by taking a model and a view from its providers and passing both to
 * the module, rejecting a null result. Given the component's cached providers, these are the same
 * model and view that the rest of the screen uses.
 */
package com.jalsavan.videomakerapp.activities.license.di;

import com.jalsavan.videomakerapp.activities.license.mvp.LicenseModel;
import com.jalsavan.videomakerapp.activities.license.mvp.LicensePresenter;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseView;

public final class LicensePresenterProvider implements javax.inject.Provider<LicensePresenter> {
  private final LicenseModule module;

  private final javax.inject.Provider<LicenseModel> modelProvider;

  private final javax.inject.Provider<LicenseView> viewProvider;

  public LicensePresenterProvider(LicenseModule module, javax.inject.Provider<LicenseModel> modelProvider,
      javax.inject.Provider<LicenseView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  public static LicensePresenterProvider create(LicenseModule module,
      javax.inject.Provider<LicenseModel> modelProvider, javax.inject.Provider<LicenseView> viewProvider) {
    return new LicensePresenterProvider(module, modelProvider, viewProvider);
  }

  /**
   * Passes the model, then the view, in the module's order.
   */
  public static LicensePresenter providePresenter(LicenseModule instance, LicenseModel model,
      LicenseView view) {
    LicensePresenter presenter = instance.providePresenter(model, view);
    // Throws NullPointerException when the module returns null, so no null presenter reaches the
    // activity's start call.
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }

  @Override
  public LicensePresenter get() {
    // Calls both providers on each get(); without the component's caching, each call could build a
    // new model and view.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }
}
