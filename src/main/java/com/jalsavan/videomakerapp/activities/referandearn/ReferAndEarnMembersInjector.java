/*
 * Static setters that put a view, a presenter and a theme API into fields of a
 * ReferAndEarnActivity; the component calls them in that order while injecting.
 */
package com.jalsavan.videomakerapp.activities.referandearn;

import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnPresenter;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

public final class ReferAndEarnMembersInjector {
  public static void injectPresenter(ReferAndEarnActivity instance,
      ReferAndEarnPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectApiInterface(ReferAndEarnActivity instance,
      ThemeApiInterface themeApiInterface) {
    // Unlike the view and presenter, this value comes from the application component rather than
    // the screen's module.
    instance.themeApiInterface = themeApiInterface;
  }

  public static void injectView(ReferAndEarnActivity instance, ReferAndEarnView view) {
    instance.view = view;
  }
}
