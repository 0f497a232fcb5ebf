package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment;
import javax.inject.Provider;

/**
 * Supplies the fragment held by the module. Despite its name, provideThemeModel returns
 * module.provideFragment() after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class AudioListFragmentProvider implements
    Provider<AudioListFragment> {
  private final ThemeModule module;

  public AudioListFragmentProvider(ThemeModule module) {
    this.module = module;
  }

  @Override
  public AudioListFragment get() {
    return provideThemeModel(module);
  }

  public static AudioListFragmentProvider create(ThemeModule module) {
    return new AudioListFragmentProvider(module);
  }

  public static AudioListFragment provideThemeModel(ThemeModule module) {
    AudioListFragment fragment = module.provideFragment();
    dagger.internal.Preconditions.checkNotNullFromProvides(fragment);
    return fragment;
  }
}
