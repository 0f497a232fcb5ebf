package com.jalsavan.videomakerapp.activities.moreapps;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;

/**
 * Each setter overwrites the activity field. The interactor argument is stored in presenter, and
 * the router argument in view.
 */
public final class MoreAppsActivityInjector {
  public static void injectInteractor(MoreAppsActivity instance, MoreAppsPresenter interactor) {
    instance.presenter = interactor;
  }

  public static void injectRouter(MoreAppsActivity instance, MoreAppsView router) {
    instance.view = router;
  }
}
