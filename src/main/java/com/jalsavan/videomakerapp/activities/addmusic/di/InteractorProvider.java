package com.jalsavan.videomakerapp.activities.addmusic.di;

import com.jalsavan.videomakerapp.activities.addmusic.playback.ActivityHolder;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView;
import javax.inject.Provider;

/**
 * Supplies the MusicPlayerPresenter built from an ActivityHolder and a MusicView. The field names
 * don't match the types they carry.
 */
public final class InteractorProvider implements
    Provider<MusicPlayerPresenter> {
  private final AddMusicModule module;

  private final Provider<ActivityHolder> presenterProvider;

  private final Provider<MusicView> repositoryProvider;

  public InteractorProvider(AddMusicModule module,
      Provider<ActivityHolder> presenterProvider, Provider<MusicView> repositoryProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves the holder before the view, so both upstream providers are queried on every call.
   */
  @Override
  public MusicPlayerPresenter get() {
    return providePresenter(module, presenterProvider.get(), repositoryProvider.get());
  }

  public static InteractorProvider create(AddMusicModule module,
      Provider<ActivityHolder> presenterProvider, Provider<MusicView> repositoryProvider) {
    return new InteractorProvider(module, presenterProvider, repositoryProvider);
  }

  /**
   * Static entry usable without a provider instance. The module's presenter passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static MusicPlayerPresenter providePresenter(AddMusicModule module, ActivityHolder holder,
      MusicView interactor) {
    MusicPlayerPresenter presenter = module.providePresenter(holder, interactor);
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }
}
