/*
 * Supplies the MainActivity held by a MainModule as a Provider. Each get() calls
 * module.getMainActivity() again, and a null return throws NullPointerException before it can
 * enter the graph. Any caching comes from the component's DoubleCheck wrapper, not from this
 * factory.
 */
package com.jalsavan.videomakerapp.activities.main.injection;

import com.jalsavan.videomakerapp.activities.main.MainActivity;
import javax.inject.Provider;

public final class MainActivityFactory implements Provider<MainActivity> {
  private final MainModule module;

  public MainActivityFactory(MainModule module) {
    this.module = module;
  }

  public static MainActivityFactory create(MainModule module) {
    return new MainActivityFactory(module);
  }

  public static MainActivity provideActivity(MainModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.getMainActivity());
  }

  @Override
  public MainActivity get() {
    return provideActivity(module);
  }
}
