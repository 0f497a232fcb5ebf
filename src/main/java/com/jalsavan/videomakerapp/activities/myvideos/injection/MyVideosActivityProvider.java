/*
 * Supplies the ActivityHolder by calling the module's provideModel and throws NullPointerException
 * if it returns null. The static method allows direct calls, and get delegates to it so the
 * component can wrap this provider in a caching DoubleCheck.
 */
package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import javax.inject.Provider;

public final class MyVideosActivityProvider implements Provider<ActivityHolder> {
  private final MyVideosModule module;

  public MyVideosActivityProvider(MyVideosModule module) {
    this.module = module;
  }

  public static MyVideosActivityProvider create(MyVideosModule module) {
    return new MyVideosActivityProvider(module);
  }

  public static ActivityHolder provideActivity(MyVideosModule instance) {
    ActivityHolder holder = instance.provideModel();
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(holder);
    return holder;
  }

  @Override
  public ActivityHolder get() {
    return provideActivity(module);
  }
}
