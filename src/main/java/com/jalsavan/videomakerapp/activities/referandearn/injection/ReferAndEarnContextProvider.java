package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import javax.inject.Provider;

public final class ReferAndEarnContextProvider implements Provider<ReferAndEarnContext> {
  private final ReferAndEarnModule module;

  private final Provider<ReferAndEarnActivity> activityProvider;

  public ReferAndEarnContextProvider(ReferAndEarnModule module,
      Provider<ReferAndEarnActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ReferAndEarnContextProvider create(ReferAndEarnModule module,
      Provider<ReferAndEarnActivity> activityProvider) {
    return new ReferAndEarnContextProvider(module, activityProvider);
  }

  /**
   * The context is built from the activity, so the view and presenter providers both depend
   * on the activity through this step.
   */
  public static ReferAndEarnContext provideContext(ReferAndEarnModule instance,
      ReferAndEarnActivity activity) {
    ReferAndEarnContext context = instance.provideModel(activity);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public ReferAndEarnContext get() {
    // Resolves the activity on each call before building the context.
    return provideContext(module, activityProvider.get());
  }
}
