package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;
import javax.inject.Provider;

public final class MyVideosPresenterProvider implements Provider<MyVideosPresenter> {
  private final MyVideosModule module;

  private final Provider<ActivityHolder> repositoryProvider;

  private final Provider<MyVideosView> moduleProvider;

  public MyVideosPresenterProvider(MyVideosModule module,
      Provider<ActivityHolder> repositoryProvider,
      Provider<MyVideosView> moduleProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.moduleProvider = moduleProvider;
  }

  public static MyVideosPresenterProvider create(MyVideosModule module,
      Provider<ActivityHolder> repositoryProvider, Provider<MyVideosView> moduleProvider) {
    return new MyVideosPresenterProvider(module, repositoryProvider, moduleProvider);
  }

  /**
   * The module decides what presenter to build; this passes the two dependencies through in
   * repository, then view, order.
   */
  public static MyVideosPresenter providePresenter(MyVideosModule instance,
      ActivityHolder repository, MyVideosView module) {
    MyVideosPresenter presenter = instance.providePresenter(repository, module);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }

  @Override
  public MyVideosPresenter get() {
    // Arguments are evaluated left to right, so the repository is resolved before the view, and
    // the view provider wired in by the component also asks for the repository.
    return providePresenter(module, repositoryProvider.get(), moduleProvider.get());
  }
}
