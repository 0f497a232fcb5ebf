/*
 * Supplies a ForceUpdatePresenter by pulling a model and a view from its two providers and handing
 * them to the module. Because the component passes in its cached model and view providers, the
 * presenter shares the exact instances that the view and the activity hold.
 */
package com.jalsavan.videomakerapp.activities.forceupdate.di;

import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateModel;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdatePresenter;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateView;

public final class ForceUpdatePresenterProvider implements javax.inject.Provider<ForceUpdatePresenter> {
  private final ForceUpdateModule module;

  private final javax.inject.Provider<ForceUpdateModel> modelProvider;

  private final javax.inject.Provider<ForceUpdateView> viewProvider;

  public ForceUpdatePresenterProvider(ForceUpdateModule module,
      javax.inject.Provider<ForceUpdateModel> modelProvider, javax.inject.Provider<ForceUpdateView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  public static ForceUpdatePresenterProvider create(ForceUpdateModule module,
      javax.inject.Provider<ForceUpdateModel> modelProvider, javax.inject.Provider<ForceUpdateView> viewProvider) {
    return new ForceUpdatePresenterProvider(module, modelProvider, viewProvider);
  }

  /**
   * Passes the model, then the view, to the module.
   */
  public static ForceUpdatePresenter providePresenter(ForceUpdateModule instance,
      ForceUpdateModel model, ForceUpdateView view) {
    ForceUpdatePresenter presenter = instance.providePresenter(model, view);
    // A null presenter from the module fails here with NullPointerException instead of being
    // injected into the activity.
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }

  @Override
  public ForceUpdatePresenter get() {
    // Asks both providers on each call; only the caching wrappers the component passes in keep
    // these the same instances.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }
}
