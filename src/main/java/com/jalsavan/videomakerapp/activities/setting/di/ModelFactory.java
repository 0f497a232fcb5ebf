/*
 * Supplies the settings router by calling the module's createSettingModel. The setting component
 * wraps this factory so that only one router is built per component.
 */
package com.jalsavan.videomakerapp.activities.setting.di;

import com.jalsavan.videomakerapp.activities.setting.mvp.SettingRouter;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModelFactory implements Provider<SettingRouter>  {
  private final SettingModule module;

  public ModelFactory(SettingModule module) {
    this.module = module;
  }

  @Override 
  public SettingRouter get() {
    return provideModel(module);
  }

  public static ModelFactory create(SettingModule module) {
    return new ModelFactory(module);
  }

  public static SettingRouter provideModel(SettingModule instance) {
    SettingRouter result = instance.createSettingModel();
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(result);
    return (SettingRouter) result;
  }
}
