/*
 * Supplies a ForceUpdateView built by the module from a model taken from the given model provider,
 * and rejects a null result.
 */
package com.jalsavan.videomakerapp.activities.forceupdate.di;

import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateModel;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateView;

public final class ForceUpdateViewProvider implements javax.inject.Provider<ForceUpdateView> {
  private final ForceUpdateModule module;

  private final javax.inject.Provider<ForceUpdateModel> modelProvider;

  public ForceUpdateViewProvider(ForceUpdateModule module,
      javax.inject.Provider<ForceUpdateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ForceUpdateViewProvider create(ForceUpdateModule module,
      javax.inject.Provider<ForceUpdateModel> modelProvider) {
    return new ForceUpdateViewProvider(module, modelProvider);
  }

  public static ForceUpdateView provideView(ForceUpdateModule instance, ForceUpdateModel model) {
    ForceUpdateView view = instance.provideView(model);
    // Throws NullPointerException when the module's provideView returns null, so the activity is
    // not handed a null view.
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }

  @Override
  public ForceUpdateView get() {
    // Within the component the model provider is cached, so this view and the presenter are built
    // on one shared model.
    return provideView(module, modelProvider.get());
  }
}
