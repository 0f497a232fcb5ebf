package com.jalsavan.videomakerapp.activities.addmusic.di;

import com.jalsavan.videomakerapp.activities.addmusic.playback.ActivityHolder;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView;
import javax.inject.Provider;

/**
 * Supplies the MusicView that the module builds from the ActivityHolder, which is what the field
 * named interactorProvider yields.
 */
public final class RepositoryProvider implements
    Provider<MusicView> {
  private final AddMusicModule module;

  private final Provider<ActivityHolder> interactorProvider;

  public RepositoryProvider(AddMusicModule module,
      Provider<ActivityHolder> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MusicView get() {
    return provideView(module, interactorProvider.get());
  }

  public static RepositoryProvider create(AddMusicModule module,
      Provider<ActivityHolder> interactorProvider) {
    return new RepositoryProvider(module, interactorProvider);
  }

  /**
   * Static entry usable without a provider instance. The module's view passes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static MusicView provideView(AddMusicModule module, ActivityHolder holder) {
    MusicView view = module.provideView(holder);
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
