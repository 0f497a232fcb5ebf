package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;
import javax.inject.Provider;

public final class MyVideosViewProvider implements Provider<MyVideosView> {
  private final MyVideosModule module;

  private final Provider<ActivityHolder> holderProvider;

  public MyVideosViewProvider(MyVideosModule module,
      Provider<ActivityHolder> holderProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
  }

  public static MyVideosViewProvider create(MyVideosModule module,
      Provider<ActivityHolder> holderProvider) {
    return new MyVideosViewProvider(module, holderProvider);
  }

  /**
   * The view is built from the holder supplied by holderProvider, the same provider the
   * component hands to the presenter provider.
   */
  public static MyVideosView provideView(MyVideosModule instance, ActivityHolder holder) {
    MyVideosView view = instance.provideView(holder);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }

  @Override
  public MyVideosView get() {
    // Resolves the holder on each call before asking the module for a view.
    return provideView(module, holderProvider.get());
  }
}
