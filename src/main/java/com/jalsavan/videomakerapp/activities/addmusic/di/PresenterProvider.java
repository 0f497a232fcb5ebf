/*
 * Builds a MusicPlayerPresenter by handing AddMusicModule an ActivityHolder and a MusicView drawn
 * from two providers. DaggerAddMusicComponent creates this provider through create and wraps it in
 * DoubleCheck, so the presenter is built once per component.
 */
package com.jalsavan.videomakerapp.activities.addmusic.di;

import com.jalsavan.videomakerapp.activities.addmusic.playback.ActivityHolder;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView;
import javax.inject.Provider;

/**
 * Supplies the MusicPlayerPresenter built from an ActivityHolder and a MusicView.
 */
public final class PresenterProvider implements
    Provider<MusicPlayerPresenter> {
  private final AddMusicModule module;

  /**
   * In the component this is the same memoized holder provider that ViewProvider reads from.
   */
  private final Provider<ActivityHolder> holderProvider;

  private final Provider<MusicView> viewProvider;

  public PresenterProvider(AddMusicModule module,
      Provider<ActivityHolder> holderProvider, Provider<MusicView> viewProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MusicPlayerPresenter get() {
    // The holder is resolved before the view. With the component's memoized providers, the view's
    // own holder lookup returns the same ActivityHolder, so both arguments refer to one holder.
    return providePresenter(module, holderProvider.get(), viewProvider.get());
  }

  public static PresenterProvider create(AddMusicModule module,
      Provider<ActivityHolder> holderProvider, Provider<MusicView> viewProvider) {
    return new PresenterProvider(module, holderProvider, viewProvider);
  }

  /**
   * Static entry usable without a provider instance. The module's presenter passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static MusicPlayerPresenter providePresenter(AddMusicModule module, ActivityHolder holder,
      MusicView view) {
    MusicPlayerPresenter presenter = module.providePresenter(holder, view);
    // Throws NullPointerException when the module returns null, so get never hands out a null
    // presenter.
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }
}
