package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListModel;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView;
import javax.inject.Provider;

/**
 * Supplies the AudioListView that the module builds from the model.
 */
public final class AudioListViewProvider implements Provider<AudioListView> {
  private final AudioListModule module;

  private final Provider<AudioListModel> modelProvider;

  public AudioListViewProvider(AudioListModule module, Provider<AudioListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AudioListView get() {
    return provideView(module, modelProvider.get());
  }

  public static AudioListViewProvider create(AudioListModule module,
      Provider<AudioListModel> modelProvider) {
    return new AudioListViewProvider(module, modelProvider);
  }

  /**
   * Static entry usable without a provider instance. The view passes through Preconditions.checkNotNullFromProvides before it
   * is returned.
   */
  public static AudioListView provideView(AudioListModule module, AudioListModel model) {
    AudioListView view = module.provideView(model);
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
