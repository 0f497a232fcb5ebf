package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnPresenter;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView;
import javax.inject.Provider;

public final class ReferAndEarnPresenterProvider implements Provider<ReferAndEarnPresenter> {
  private final ReferAndEarnModule module;

  private final Provider<ReferAndEarnContext> repositoryProvider;

  private final Provider<ReferAndEarnView> moduleProvider;

  public ReferAndEarnPresenterProvider(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> repositoryProvider,
      Provider<ReferAndEarnView> moduleProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.moduleProvider = moduleProvider;
  }

  public static ReferAndEarnPresenterProvider create(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> repositoryProvider, Provider<ReferAndEarnView> moduleProvider) {
    return new ReferAndEarnPresenterProvider(module, repositoryProvider, moduleProvider);
  }

  /**
   * The module builds the presenter from the repository and the view, passed in that order.
   */
  public static ReferAndEarnPresenter providePresenter(ReferAndEarnModule instance,
      ReferAndEarnContext repository, ReferAndEarnView module) {
    ReferAndEarnPresenter presenter = instance.providePresenter(repository, module);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }

  @Override
  public ReferAndEarnPresenter get() {
    // Left-to-right evaluation resolves the repository before the view, and the view provider
    // wired in by the component asks for the repository as well.
    return providePresenter(module, repositoryProvider.get(), moduleProvider.get());
  }
}
