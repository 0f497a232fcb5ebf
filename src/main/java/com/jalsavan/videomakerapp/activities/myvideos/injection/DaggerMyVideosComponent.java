/*
 * Wires the my-videos screen from one module. The module supplies a holder, and the holder is used
 * to build a view and a presenter. Each value is wrapped so it is built once and then cached for
 * the life of the component. The builder requires the module, the private constructor wires the
 * providers, and inject writes the view and presenter into a MyVideosActivity. The view and
 * presenter providers share one cached holder, so both are built over the same holder object.
 */
package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;
import javax.inject.Provider;

public final class DaggerMyVideosComponent implements MyVideosInjector {
  private Provider<ActivityHolder> holderProvider;

  private Provider<MyVideosView> viewProvider;

  private Provider<MyVideosPresenter> presenterProvider;

  public static MyVideosComponentBuilder builder() {
    return new MyVideosComponentBuilder();
  }

  /**
   * Order matters: each create call captures the provider fields as they are at that moment, so
   * holderProvider must be assigned before the two providers that take it.
   */
  private void initialize(final MyVideosModule module) {
    this.holderProvider = dagger.internal.DoubleCheck.provider(MyVideosActivityProvider.create(module));
    this.viewProvider = dagger.internal.DoubleCheck.provider(MyVideosViewProvider.create(module, holderProvider));
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(MyVideosPresenterProvider.create(module, holderProvider, viewProvider));
  }

  private MyVideosActivity injectMyVideosActivity(MyVideosActivity instance) {
    // The view is set first. The presenter provider then reuses that cached view, so the
    // activity's field and the presenter hold the same instance.
    com.jalsavan.videomakerapp.activities.myvideos.MyVideosMembersInjector.injectView(instance, viewProvider.get());
    com.jalsavan.videomakerapp.activities.myvideos.MyVideosMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(MyVideosActivity activity) {
    // Every call, even on a different activity, hands out the same cached view and presenter.
    injectMyVideosActivity(activity);
  }

  private DaggerMyVideosComponent(MyVideosModule module) {
    initialize(module);
  }

  public static final class MyVideosComponentBuilder {
    private MyVideosModule module;

    public MyVideosInjector build() {
      // the module has to be set before building
      dagger.internal.Preconditions.checkBuilderRequirement(module, MyVideosModule.class);
      return new DaggerMyVideosComponent(module);
    }

    public MyVideosComponentBuilder module(MyVideosModule module) {
      dagger.internal.Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    private MyVideosComponentBuilder() {
    }
  }
}
