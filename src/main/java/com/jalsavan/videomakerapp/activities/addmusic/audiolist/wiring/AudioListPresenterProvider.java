package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListModel;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView;
import javax.inject.Provider;

/**
 * Supplies the AudioListPresenter built from a model and a view.
 */
public final class AudioListPresenterProvider implements
    Provider<AudioListPresenter> {
  private final AudioListModule module;

  private final Provider<AudioListModel> modelProvider;

  private final Provider<AudioListView> viewProvider;

  public AudioListPresenterProvider(AudioListModule module, Provider<AudioListModel> modelProvider,
      Provider<AudioListView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * The model is resolved before the view. In DaggerAudioListComponent the view provider is built
   * from the same model provider, so each call reaches the model provider twice.
   */
  @Override
  public AudioListPresenter get() {
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }

  public static AudioListPresenterProvider create(AudioListModule module,
      Provider<AudioListModel> modelProvider, Provider<AudioListView> viewProvider) {
    return new AudioListPresenterProvider(module, modelProvider, viewProvider);
  }

  /**
   * Static entry usable without a provider instance. The module's presenter passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static AudioListPresenter providePresenter(AudioListModule module, AudioListModel model,
      AudioListView view) {
    AudioListPresenter presenter = module.providePresenter(model, view);
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }
}
