/*
 * Sets the presenter and view fields of a MoreAppsActivity directly. DaggerMoreAppsComponent calls
 * injectView before injectPresenter, and neither setter checks for null.
 */
package com.jalsavan.videomakerapp.activities.moreapps;

import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsPresenter;
import com.jalsavan.videomakerapp.activities.moreapps.presenter.MoreAppsView;

/**
 * Each setter overwrites the activity field.
 */
public final class MoreAppsActivityInjector {
  public static void injectPresenter(MoreAppsActivity instance, MoreAppsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectView(MoreAppsActivity instance, MoreAppsView view) {
    instance.view = view;
  }
}
