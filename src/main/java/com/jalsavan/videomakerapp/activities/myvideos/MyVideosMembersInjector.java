/*
 * Static setters that put a presenter and a view straight into fields of a MyVideosActivity; the
 * component below calls them during injection.
 */
package com.jalsavan.videomakerapp.activities.myvideos;

import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;

public final class MyVideosMembersInjector {
  public static void injectPresenter(MyVideosActivity instance,
      MyVideosPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectView(MyVideosActivity instance, MyVideosView view) {
    instance.view = view;
  }
}
