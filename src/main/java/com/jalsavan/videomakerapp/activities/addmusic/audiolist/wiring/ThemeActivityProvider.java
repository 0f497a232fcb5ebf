package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListModel;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView;
import javax.inject.Provider;

/**
 * Supplies the AudioListView that the module builds from the model. The class and method names
 * don't describe what it returns.
 */
public final class ThemeActivityProvider implements Provider<AudioListView> {
  private final ThemeModule module;

  private final Provider<AudioListModel> modelProvider;

  public ThemeActivityProvider(ThemeModule module, Provider<AudioListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AudioListView get() {
    return provideThemeAdapter(module, modelProvider.get());
  }

  public static ThemeActivityProvider create(ThemeModule module,
      Provider<AudioListModel> modelProvider) {
    return new ThemeActivityProvider(module, modelProvider);
  }

  /**
   * Static entry usable without a provider instance. The view passes through Preconditions.checkNotNullFromProvides before it
   * is returned.
   */
  public static AudioListView provideThemeAdapter(ThemeModule module, AudioListModel model) {
    AudioListView view = module.provideView(model);
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
