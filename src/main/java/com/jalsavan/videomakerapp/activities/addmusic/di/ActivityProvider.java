package com.jalsavan.videomakerapp.activities.addmusic.di;

import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity;
import javax.inject.Provider;

/**
 * Builds nothing itself. The activity comes from the module's provideActivity and passes through
 * Preconditions.checkNotNullFromProvides before it is returned.
 */
public final class ActivityProvider implements Provider<AddMusicActivity> {
  private final AddMusicModule module;

  public ActivityProvider(AddMusicModule module) {
    this.module = module;
  }

  @Override
  public AddMusicActivity get() {
    return provideActivity(module);
  }

  public static ActivityProvider create(AddMusicModule module) {
    return new ActivityProvider(module);
  }

  public static AddMusicActivity provideActivity(AddMusicModule module) {
    AddMusicActivity activity = module.provideActivity();
    dagger.internal.Preconditions.checkNotNullFromProvides(activity);
    return activity;
  }
}
