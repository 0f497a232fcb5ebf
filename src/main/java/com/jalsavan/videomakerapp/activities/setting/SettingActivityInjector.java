/*
 * Writes the injected presenter and view straight into a SettingActivity's package-private fields.
 * The setting component calls these setters, setting the view first and then the presenter.
 */
package com.jalsavan.videomakerapp.activities.setting;

import com.jalsavan.videomakerapp.activities.setting.mvp.SettingPresenter;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingView;

public final class SettingActivityInjector {
  public static void setPresenter(SettingActivity instance, SettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(SettingActivity instance, SettingView view) {
    instance.view = view;
  }
}
