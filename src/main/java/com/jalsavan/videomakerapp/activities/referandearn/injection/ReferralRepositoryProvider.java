package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import e.a.a_2;

public final class ReferralRepositoryProvider implements a_2<ReferAndEarnContext> {
  private final ReferAndEarnModule module;

  private final a_2<ReferAndEarnActivity> activityProvider;

  public ReferralRepositoryProvider(ReferAndEarnModule module,
      a_2<ReferAndEarnActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ReferralRepositoryProvider create(ReferAndEarnModule module,
      a_2<ReferAndEarnActivity> activityProvider) {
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
    d.a.b_2.d(repository);
    return repository;
  }

  @Override
  public ReferAndEarnContext get() {
    // Resolves the activity on each call before building the repository.
    return provideRepository(module, activityProvider.get());
  }
}
