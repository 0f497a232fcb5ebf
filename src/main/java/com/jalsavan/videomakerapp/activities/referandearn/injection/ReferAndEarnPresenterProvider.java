package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnPresenter;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView;
import e.a.a_2;

public final class ReferAndEarnPresenterProvider implements a_2<ReferAndEarnPresenter> {
  private final ReferAndEarnModule module;

  private final a_2<ReferAndEarnContext> repositoryProvider;

  private final a_2<ReferAndEarnView> moduleProvider;

  public ReferAndEarnPresenterProvider(ReferAndEarnModule module,
      a_2<ReferAndEarnContext> repositoryProvider,
      a_2<ReferAndEarnView> moduleProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.moduleProvider = moduleProvider;
  }

  public static ReferAndEarnPresenterProvider create(ReferAndEarnModule module,
      a_2<ReferAndEarnContext> repositoryProvider, a_2<ReferAndEarnView> moduleProvider) {
    return new ReferAndEarnPresenterProvider(module, repositoryProvider, moduleProvider);
  }

  /**
   * The module builds the presenter from the repository and the view, passed in that order.
   */
  public static ReferAndEarnPresenter providePresenter(ReferAndEarnModule instance,
      ReferAndEarnContext repository, ReferAndEarnView module) {
    ReferAndEarnPresenter presenter = instance.providePresenter(repository, module);
    // null check on the module's result
    d.a.b_2.d(presenter);
    return presenter;
  }

  @Override
  public ReferAndEarnPresenter get() {
    // Left-to-right evaluation resolves the repository before the view, and the view provider
    // wired in by the component asks for the repository as well.
    return providePresenter(module, repositoryProvider.get(), moduleProvider.get());
  }
}
