/*
 * Adapts AudioListModule's fragment factory method to the javax.inject Provider interface.
 * DaggerAudioListComponent wraps it in DoubleCheck and feeds the fragment into
 * AudioListModelProvider.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment;
import javax.inject.Provider;

/**
 * Supplies the fragment held by the module. provideFragment returns
 * module.provideFragment() after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class AudioListFragmentProvider implements
    Provider<AudioListFragment> {
  private final AudioListModule module;

  public AudioListFragmentProvider(AudioListModule module) {
    this.module = module;
  }

  @Override
  public AudioListFragment get() {
    return provideFragment(module);
  }

  /**
   * Equivalent to the constructor; the component builds its chain through this factory.
   */
  public static AudioListFragmentProvider create(AudioListModule module) {
    return new AudioListFragmentProvider(module);
  }

  public static AudioListFragment provideFragment(AudioListModule module) {
    AudioListFragment fragment = module.provideFragment();
    // Throws NullPointerException when the module returns null, so a missing fragment fails here
    // rather than later inside the model factory.
    dagger.internal.Preconditions.checkNotNullFromProvides(fragment);
    return fragment;
  }
}
