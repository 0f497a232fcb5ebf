/*
 * Assigns the view, the presenter and the theme API object to a SlideShowMakerActivity's
 * package-private fields. The slideshow component calls these setters in that order during
 * injection.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker;

import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowMakerView;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowPresenter;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

public final class SlideShowMakerActivityInjector {
  public static void setPresenter(SlideShowMakerActivity instance, SlideShowPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(SlideShowMakerActivity instance, SlideShowMakerView view) {
    instance.slideShowMakerView = view;
  }

  public static void setThemeApi(SlideShowMakerActivity instance,
      ThemeApiInterface themeApiInterface) {
    instance.themeApiInterface = themeApiInterface;
  }
}
