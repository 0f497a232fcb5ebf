package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;
import e.a.a_2;

public final class MyVideosPresenterProvider implements a_2<MyVideosPresenter> {
  private final MyVideosModule module;

  private final a_2<ActivityHolder> repositoryProvider;

  private final a_2<MyVideosView> moduleProvider;

  public MyVideosPresenterProvider(MyVideosModule module,
      a_2<ActivityHolder> repositoryProvider,
      a_2<MyVideosView> moduleProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.moduleProvider = moduleProvider;
  }

  public static MyVideosPresenterProvider create(MyVideosModule module,
      a_2<ActivityHolder> repositoryProvider, a_2<MyVideosView> moduleProvider) {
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
    d.a.b_2.d(presenter);
    return presenter;
  }

  @Override
  public MyVideosPresenter get() {
    // Arguments are evaluated left to right, so the repository is resolved before the view, and
    // the view provider wired in by the component also asks for the repository.
    return providePresenter(module, repositoryProvider.get(), moduleProvider.get());
  }
}
