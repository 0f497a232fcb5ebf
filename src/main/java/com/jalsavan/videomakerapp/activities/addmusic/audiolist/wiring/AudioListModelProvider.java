/*
 * Builds the AudioListModel by asking AudioListModule for it, passing the fragment taken from a
 * fragment provider. get resolves the fragment first, then delegates to the static provideModel,
 * which rejects a null result.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListModel;
import javax.inject.Provider;

public final class AudioListModelProvider implements
    Provider<AudioListModel> {
  private final AudioListModule module;

  private final Provider<AudioListFragment> fragmentProvider;

  public AudioListModelProvider(AudioListModule module,
      Provider<AudioListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AudioListModel get() {
    // fragmentProvider.get() runs on every call. The component passes a DoubleCheck-wrapped
    // provider, so each call reuses one fragment instance.
    return provideModel(module, fragmentProvider.get());
  }

  public static AudioListModelProvider create(AudioListModule module,
      Provider<AudioListFragment> fragmentProvider) {
    return new AudioListModelProvider(module, fragmentProvider);
  }

  /**
   * Static entry usable without a provider instance. The model passes through Preconditions.checkNotNullFromProvides before it
   * is returned.
   */
  public static AudioListModel provideModel(AudioListModule module, AudioListFragment fragment) {
    AudioListModel model = module.provideModel(fragment);
    // A null model throws NullPointerException here, so the view and presenter providers never
    // receive a null model.
    dagger.internal.Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
