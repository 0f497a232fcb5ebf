/*
 * Writes the presenter and view produced by ForceUpdateComponentImpl straight into a
 * ForceUpdateActivity's fields; the component calls setView first, then setPresenter, during
 * inject.
 */
package com.jalsavan.videomakerapp.activities.forceupdate;

import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdatePresenter;
import com.jalsavan.videomakerapp.activities.forceupdate.mvp.ForceUpdateView;

public final class ForceUpdateFieldInjector {
  public static void setPresenter(ForceUpdateActivity instance, ForceUpdatePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(ForceUpdateActivity instance, ForceUpdateView view) {
    instance.view = view;
  }
}
