package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;
import javax.inject.Provider;

public final class MyVideosPresenterProvider implements Provider<MyVideosPresenter> {
  private final MyVideosModule module;

  private final Provider<ActivityHolder> holderProvider;

  private final Provider<MyVideosView> viewProvider;

  public MyVideosPresenterProvider(MyVideosModule module,
      Provider<ActivityHolder> holderProvider,
      Provider<MyVideosView> viewProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
    this.viewProvider = viewProvider;
  }

  public static MyVideosPresenterProvider create(MyVideosModule module,
      Provider<ActivityHolder> holderProvider, Provider<MyVideosView> viewProvider) {
    return new MyVideosPresenterProvider(module, holderProvider, viewProvider);
  }

  /**
   * The module decides what presenter to build; this passes the two dependencies through in
   * holder, then view, order.
   */
  public static MyVideosPresenter providePresenter(MyVideosModule instance,
      ActivityHolder holder, MyVideosView view) {
    MyVideosPresenter presenter = instance.providePresenter(holder, view);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }

  @Override
  public MyVideosPresenter get() {
    // Arguments are evaluated left to right, so the holder is resolved before the view, and
    // the view provider wired in by the component also asks for the holder.
    return providePresenter(module, holderProvider.get(), viewProvider.get());
  }
}
