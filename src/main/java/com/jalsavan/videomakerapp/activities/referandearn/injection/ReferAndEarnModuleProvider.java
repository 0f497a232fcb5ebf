package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView;
import javax.inject.Provider;

public final class ReferAndEarnModuleProvider implements Provider<ReferAndEarnView> {
  private final ReferAndEarnModule module;

  private final Provider<ReferAndEarnContext> repositoryProvider;

  public ReferAndEarnModuleProvider(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ReferAndEarnModuleProvider create(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> repositoryProvider) {
    return new ReferAndEarnModuleProvider(module, repositoryProvider);
  }

  /**
   * Builds the view from the referral repository. The component gives the presenter provider the
   * same repositoryProvider.
   */
  public static ReferAndEarnView provideModule(ReferAndEarnModule instance,
      ReferAndEarnContext repository) {
    ReferAndEarnView view = instance.provideView(repository);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }

  @Override
  public ReferAndEarnView get() {
    // Resolves the repository on each call, which in the component's wiring resolves the activity
    // first.
    return provideModule(module, repositoryProvider.get());
  }
}
