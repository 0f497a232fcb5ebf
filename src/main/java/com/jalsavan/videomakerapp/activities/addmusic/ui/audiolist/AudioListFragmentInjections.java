/*
 * Writes values straight into AudioListFragment's presenter, themeApi and view fields. Each setter
 * stores its argument as given, with no null check, and a later call replaces the earlier value.
 */
package com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist;

import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

/**
 * Static setters for AudioListFragment fields. setView stores an AudioListView and
 * setPresenter stores the AudioListPresenter.
 */
public final class AudioListFragmentInjections {
  public static void setPresenter(AudioListFragment instance, AudioListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * DaggerAudioListComponent calls this last, after the view and the presenter, with a theme API
   * it has already checked for null.
   */
  public static void setThemeApi(AudioListFragment instance, ThemeApiInterface themeApi) {
    instance.themeApi = themeApi;
  }

  public static void setView(AudioListFragment instance, AudioListView view) {
    instance.view = view;
  }
}
