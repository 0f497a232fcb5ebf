package com.jalsavan.videomakerapp.activities.addmusic;

import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

/**
 * Static setters that write the activity's injected fields. The parameter names don't match the
 * fields they assign, so check the target field.
 */
public final class AddMusicInjections {
  public static void setThemeApi(AddMusicActivity instance, ThemeApiInterface themeApi) {
    instance.themeApiInterface = themeApi;
  }

  public static void setPresenter(AddMusicActivity instance, MusicView presenter) {
    instance.view = presenter;
  }

  public static void setBottomSheetComponent(AddMusicActivity instance,
      MusicPlayerPresenter bottom_sheet_component) {
    instance.presenter = bottom_sheet_component;
  }
}
