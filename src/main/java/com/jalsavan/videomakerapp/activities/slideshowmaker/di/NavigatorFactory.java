/*
 * Creates the slideshow navigator by passing the activity from the given provider to the module's
 * createNavigator, and rejects a null result. get pulls the activity on each call, while
 * provideNavigator serves callers that already hold it.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.di;

import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowNavigator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigatorFactory implements Provider<SlideShowNavigator>  {
  private final SlideShowMakerModule module;

  private final Provider<SlideShowMakerActivity> activityProvider;

  public NavigatorFactory(SlideShowMakerModule module,
      Provider<SlideShowMakerActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override 
  public SlideShowNavigator get() {
    // Under the component's cached providers, the activity and the navigator built from it are
    // each made only once.
    return provideNavigator(module, activityProvider.get());
  }

  public static NavigatorFactory create(SlideShowMakerModule module,
      Provider<SlideShowMakerActivity> activityProvider) {
    return new NavigatorFactory(module, activityProvider);
  }

  public static SlideShowNavigator provideNavigator(SlideShowMakerModule instance,
      SlideShowMakerActivity activity) {
    SlideShowNavigator result = instance.createNavigator(activity);
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }
}
