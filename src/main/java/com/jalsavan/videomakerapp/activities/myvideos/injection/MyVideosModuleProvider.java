package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;
import javax.inject.Provider;

public final class MyVideosModuleProvider implements Provider<MyVideosView> {
  private final MyVideosModule module;

  private final Provider<ActivityHolder> repositoryProvider;

  public MyVideosModuleProvider(MyVideosModule module,
      Provider<ActivityHolder> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static MyVideosModuleProvider create(MyVideosModule module,
      Provider<ActivityHolder> repositoryProvider) {
    return new MyVideosModuleProvider(module, repositoryProvider);
  }

  /**
   * The view is built from the holder supplied by repositoryProvider, the same provider the
   * component hands to the presenter provider.
   */
  public static MyVideosView provideModule(MyVideosModule instance, ActivityHolder repository) {
    MyVideosView view = instance.provideView(repository);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }

  @Override
  public MyVideosView get() {
    // Resolves the holder on each call before asking the module for a view.
    return provideModule(module, repositoryProvider.get());
  }
}
