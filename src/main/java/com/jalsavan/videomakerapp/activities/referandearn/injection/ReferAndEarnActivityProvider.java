package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity;
import javax.inject.Provider;

public final class ReferAndEarnActivityProvider implements Provider<ReferAndEarnActivity> {
  private final ReferAndEarnModule module;

  public ReferAndEarnActivityProvider(ReferAndEarnModule module) {
    this.module = module;
  }

  public static ReferAndEarnActivityProvider create(ReferAndEarnModule module) {
    return new ReferAndEarnActivityProvider(module);
  }

  /**
   * Returns the activity the module holds; the context provider builds the referral context from
   * this activity.
   */
  public static ReferAndEarnActivity provideActivity(ReferAndEarnModule instance) {
    ReferAndEarnActivity activity = instance.provideActivity();
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(activity);
    return activity;
  }

  @Override
  public ReferAndEarnActivity get() {
    return provideActivity(module);
  }
}
