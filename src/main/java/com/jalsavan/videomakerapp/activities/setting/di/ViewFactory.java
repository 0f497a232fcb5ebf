/*
 * Produces the settings view by handing the router from the given provider to the module's
 * createSettingView, and rejects a null view with NullPointerException. get draws a router on each
 * call, while the static provideView serves callers that already have one.
 */
package com.jalsavan.videomakerapp.activities.setting.di;

import com.jalsavan.videomakerapp.activities.setting.mvp.SettingRouter;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewFactory implements Provider<SettingView>  {
  private final SettingModule module;

  private final Provider<SettingRouter> modelProvider;

  public ViewFactory(SettingModule module, Provider<SettingRouter> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override 
  public SettingView get() {
    // Because the component's router provider is cached, this is the same router that the
    // presenter gets.
    return provideView(module, modelProvider.get());
  }

  public static ViewFactory create(SettingModule module, Provider<SettingRouter> modelProvider) {
    return new ViewFactory(module, modelProvider);
  }

  public static SettingView provideView(SettingModule instance, SettingRouter model) {
    SettingView result = instance.createSettingView(model);
    Preconditions.checkNotNullFromProvides(result);
    return (SettingView) result;
  }
}
