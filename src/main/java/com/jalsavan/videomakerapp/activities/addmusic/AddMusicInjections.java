/*
 * Writes injected dependencies straight into an AddMusicActivity's fields. DaggerAddMusicComponent
 * calls these setters in the order view, presenter, then theme API.
 */
package com.jalsavan.videomakerapp.activities.addmusic;

import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

/**
 * Static setters that write the activity's injected fields.
 */
public final class AddMusicInjections {
  public static void setThemeApi(AddMusicActivity instance, ThemeApiInterface themeApi) {
    // This is a plain field write with no null check of its own, so the field must stay visible to
    // this package.
    instance.themeApiInterface = themeApi;
  }

  public static void setView(AddMusicActivity instance, MusicView view) {
    instance.view = view;
  }

  public static void setPresenter(AddMusicActivity instance,
      MusicPlayerPresenter presenter) {
    instance.presenter = presenter;
  }
}
