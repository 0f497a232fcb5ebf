package com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist;

import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

/**
 * Static setters for AudioListFragment fields. setThemeAdapter stores an AudioListView and
 * setThemeController stores the AudioListPresenter.
 */
public final class ThemeDetailInjections {
  public static void setThemeController(AudioListFragment instance, AudioListPresenter controller) {
    instance.presenter = controller;
  }

  public static void setThemeApi(AudioListFragment instance, ThemeApiInterface themeApi) {
    instance.themeApi = themeApi;
  }

  public static void setThemeAdapter(AudioListFragment instance, AudioListView adapter) {
    instance.view = adapter;
  }
}
