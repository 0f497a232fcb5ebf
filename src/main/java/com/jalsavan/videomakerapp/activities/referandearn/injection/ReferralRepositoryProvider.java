package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import javax.inject.Provider;

public final class ReferralRepositoryProvider implements Provider<ReferAndEarnContext> {
  private final ReferAndEarnModule module;

  private final Provider<ReferAndEarnActivity> activityProvider;

  public ReferralRepositoryProvider(ReferAndEarnModule module,
      Provider<ReferAndEarnActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ReferralRepositoryProvider create(ReferAndEarnModule module,
      Provider<ReferAndEarnActivity> activityProvider) {
    return new ReferralRepositoryProvider(module, activityProvider);
  }

  /**
   * The repository is derived from the activity, so the view and presenter providers both depend
   * on the activity through this step.
   */
  public static ReferAndEarnContext provideRepository(ReferAndEarnModule instance,
      ReferAndEarnActivity activity) {
    ReferAndEarnContext repository = instance.provideModel(activity);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public ReferAndEarnContext get() {
    // Resolves the activity on each call before building the repository.
    return provideRepository(module, activityProvider.get());
  }
}
