package com.jalsavan.videomakerapp.activities.addmusic.ui;

import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;

/**
 * Static setters that assign the fragment's presenter and view fields directly.
 */
public final class ThemeInjections {
  public static void setThemeModel(AddMusicFragment instance, MusicPresenter model) {
    instance.presenter = model;
  }

  public static void setThemeView(AddMusicFragment instance, MusicView view) {
    instance.view = view;
  }
}
