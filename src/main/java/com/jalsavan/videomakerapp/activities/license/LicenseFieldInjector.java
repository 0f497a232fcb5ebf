/*
 * Assigns the component-built presenter and view to LicenseDetailActivity's package-private
 * fields; it sits in the activity's package so it can reach them.
 */
package com.jalsavan.videomakerapp.activities.license;

import com.jalsavan.videomakerapp.activities.license.mvp.LicensePresenter;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseView;

public final class LicenseFieldInjector {
  public static void setPresenter(LicenseDetailActivity instance, LicensePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(LicenseDetailActivity instance, LicenseView view) {
    instance.view = view;
  }
}
