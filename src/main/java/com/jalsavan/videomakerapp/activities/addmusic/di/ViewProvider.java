package com.jalsavan.videomakerapp.activities.addmusic.di;

import com.jalsavan.videomakerapp.activities.addmusic.playback.ActivityHolder;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView;
import javax.inject.Provider;

/**
 * Supplies the MusicView that the module builds from the ActivityHolder that holderProvider yields.
 */
public final class ViewProvider implements
    Provider<MusicView> {
  private final AddMusicModule module;

  private final Provider<ActivityHolder> holderProvider;

  public ViewProvider(AddMusicModule module,
      Provider<ActivityHolder> holderProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
  }

  @Override
  public MusicView get() {
    return provideView(module, holderProvider.get());
  }

  public static ViewProvider create(AddMusicModule module,
      Provider<ActivityHolder> holderProvider) {
    return new ViewProvider(module, holderProvider);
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
