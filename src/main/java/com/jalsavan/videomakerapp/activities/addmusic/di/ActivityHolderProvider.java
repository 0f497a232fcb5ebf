/*
 * Supplies the ActivityHolder for the add-music screen by passing the AddMusicActivity from
 * activityProvider to AddMusicModule.provideHolder.
 */
package com.jalsavan.videomakerapp.activities.addmusic.di;

import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity;
import com.jalsavan.videomakerapp.activities.addmusic.playback.ActivityHolder;
import javax.inject.Provider;

public final class ActivityHolderProvider implements
    Provider<ActivityHolder> {
  private final AddMusicModule module;

  private final Provider<AddMusicActivity> activityProvider;

  public ActivityHolderProvider(AddMusicModule module,
      Provider<AddMusicActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityHolder get() {
    // The activity is fetched on each get, so every call builds a holder from whatever
    // activityProvider returns then. Whether that holder is new or shared is up to the module.
    return provideHolder(module, activityProvider.get());
  }

  /**
   * Same as calling the constructor with the same two arguments.
   */
  public static ActivityHolderProvider create(AddMusicModule module,
      Provider<AddMusicActivity> activityProvider) {
    return new ActivityHolderProvider(module, activityProvider);
  }

  /**
   * Static entry that builds the holder without a provider instance. The module's result passes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ActivityHolder provideHolder(AddMusicModule module, AddMusicActivity instance) {
    ActivityHolder holder = module.provideHolder(instance);
    dagger.internal.Preconditions.checkNotNullFromProvides(holder);
    return holder;
  }
}
