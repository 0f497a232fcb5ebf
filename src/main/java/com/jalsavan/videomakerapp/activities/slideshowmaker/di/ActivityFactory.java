/*
 * Hands out the SlideShowMakerActivity that the module's getActivity returns, which serves as the
 * root object the navigator is built from. A null activity is rejected with NullPointerException.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.di;

import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityFactory implements Provider<SlideShowMakerActivity>  {
  private final SlideShowMakerModule module;

  public ActivityFactory(SlideShowMakerModule module) {
    this.module = module;
  }

  @Override 
  public SlideShowMakerActivity get() {
    return provideActivity(module);
  }

  public static ActivityFactory create(SlideShowMakerModule module) {
    return new ActivityFactory(module);
  }

  public static SlideShowMakerActivity provideActivity(SlideShowMakerModule instance) {
    SlideShowMakerActivity result = instance.getActivity();
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }
}
