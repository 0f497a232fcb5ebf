/*
 * Builds the settings presenter from the module. On each get it pulls a router and a view from the
 * given providers and passes both to createSettingPresenter. The static providePresenter does the
 * same work for callers that already hold both objects, and it rejects a null result.
 */
package com.jalsavan.videomakerapp.activities.setting.di;

import com.jalsavan.videomakerapp.activities.setting.mvp.SettingPresenter;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingRouter;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Provider<SettingPresenter>  {
  private final SettingModule module;

  private final Provider<SettingRouter> modelProvider;

  private final Provider<SettingView> viewProvider;

  public PresenterFactory(SettingModule module, Provider<SettingRouter> modelProvider,
      Provider<SettingView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override 
  public SettingPresenter get() {
    // The router is fetched before the view. Under the component's cached providers, both are the
    // same instances that the activity receives.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }

  public static PresenterFactory create(SettingModule module,
      Provider<SettingRouter> modelProvider, Provider<SettingView> viewProvider) {
    return new PresenterFactory(module, modelProvider, viewProvider);
  }

  public static SettingPresenter providePresenter(SettingModule instance,
      SettingRouter model, SettingView view) {
    SettingPresenter result = instance.createSettingPresenter(model, view);
    Preconditions.checkNotNullFromProvides(result);
    return (SettingPresenter) result;
  }
}
