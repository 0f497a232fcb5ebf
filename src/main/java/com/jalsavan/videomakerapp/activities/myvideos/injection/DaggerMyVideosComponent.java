package com.jalsavan.videomakerapp.activities.myvideos.injection;

import com.jalsavan.videomakerapp.activities.myvideos.MyVideosActivity;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.ActivityHolder;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosPresenter;
import com.jalsavan.videomakerapp.activities.myvideos.presenter.MyVideosView;
import javax.inject.Provider;

public final class DaggerMyVideosComponent implements MyVideosInjector {
  private Provider<ActivityHolder> repositoryProvider;

  private Provider<MyVideosView> moduleProvider;

  private Provider<MyVideosPresenter> presenterProvider;

  public static MyVideosComponentBuilder builder() {
    return new MyVideosComponentBuilder();
  }

  /**
   * Order matters: each create call captures the provider fields as they are at that moment, so
   * repositoryProvider must be assigned before the two providers that take it.
   */
  private void initialize(final MyVideosModule builder) {
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(MyVideosActivityProvider.create(builder));
    this.moduleProvider = dagger.internal.DoubleCheck.provider(MyVideosModuleProvider.create(builder, repositoryProvider));
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(MyVideosPresenterProvider.create(builder, repositoryProvider, moduleProvider));
  }

  /**
   * The view is injected before the presenter, and both are fetched from the providers on every
   * inject call.
   */
  private MyVideosActivity injectMyVideosActivity(MyVideosActivity instance) {
    com.jalsavan.videomakerapp.activities.myvideos.MyVideosMembersInjector.injectModule(instance, moduleProvider.get());
    com.jalsavan.videomakerapp.activities.myvideos.MyVideosMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(MyVideosActivity activity) {
    injectMyVideosActivity(activity);
  }

  /**
   * Private, so a component can only come from build(), after the module has been checked.
   */
  private DaggerMyVideosComponent(MyVideosModule builder) {
    initialize(builder);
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
