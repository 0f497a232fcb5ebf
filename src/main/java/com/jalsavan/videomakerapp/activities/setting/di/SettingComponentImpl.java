/*
 * Wires the settings screen from one SettingModule. It builds cached providers for the router, the
 * view and the presenter, then fills a SettingActivity's fields through SettingActivityInjector.
 * The builder requires the module before build. Each provider is wrapped with DoubleCheck, so
 * every get returns the first instance made, and the view and presenter therefore share one
 * router.
 */
package com.jalsavan.videomakerapp.activities.setting.di;

import com.jalsavan.videomakerapp.activities.setting.SettingActivity;
import com.jalsavan.videomakerapp.activities.setting.SettingActivityInjector;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingPresenter;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingRouter;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingComponentImpl implements SettingInjector {
  private Provider<SettingRouter> modelProvider;

  private Provider<SettingView> viewProvider;

  private Provider<SettingPresenter> presenterProvider;

  private SettingComponentImpl(SettingModule settingModuleParam) {

    initialize(settingModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SettingModule settingModuleParam) {


    // Order matters here: each factory captures the provider objects at creation, so the router
    // provider must exist before the view and presenter factories are made.
    this.modelProvider = DoubleCheck.provider(ModelFactory.create(settingModuleParam));

    this.viewProvider = DoubleCheck.provider(ViewFactory.create(settingModuleParam, modelProvider));

    this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(settingModuleParam, modelProvider, viewProvider));
  }

  private SettingActivity injectMembers(SettingActivity instance) {
    // Getting the view first creates the router, and the presenter then reuses both cached
    // objects.
    SettingActivityInjector.setView(instance, viewProvider.get());
    SettingActivityInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(SettingActivity target) {
    injectMembers(target);
  }

  public static final class Builder {
    private SettingModule module;

    private Builder() {
    }

    public Builder setModule(SettingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SettingInjector build() {
      // Throws IllegalStateException if setModule was never called.
      Preconditions.checkBuilderRequirement(module, SettingModule.class);
      return new SettingComponentImpl(module);
    }
  }
}
