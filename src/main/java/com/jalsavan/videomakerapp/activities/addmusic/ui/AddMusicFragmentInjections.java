package com.jalsavan.videomakerapp.activities.addmusic.ui;

import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;

/**
 * Static setters that assign the fragment's presenter and view fields directly.
 */
public final class AddMusicFragmentInjections {
  public static void setPresenter(AddMusicFragment instance, MusicPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(AddMusicFragment instance, MusicView view) {
    instance.view = view;
  }
}
