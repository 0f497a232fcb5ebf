package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.MainActivity;
import e.a.a_2;

public final class MainActivityFactory implements a_2<MainActivity> {
  private final MainModule module;

  public MainActivityFactory(MainModule module) {
    this.module = module;
  }

  public static MainActivityFactory create(MainModule module) {
    return new MainActivityFactory(module);
  }

  public static MainActivity provideActivity(MainModule module) {
    return d.a.b_2.d(module.getActivity());
  }

  /**
   * Asks the module for the activity again on every call. This factory holds no instance of its
   * own.
   */
  @Override
  public MainActivity get() {
    return provideActivity(module);
  }
}
