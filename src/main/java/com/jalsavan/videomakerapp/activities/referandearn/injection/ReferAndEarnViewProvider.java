package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView;
import javax.inject.Provider;

public final class ReferAndEarnViewProvider implements Provider<ReferAndEarnView> {
  private final ReferAndEarnModule module;

  private final Provider<ReferAndEarnContext> contextProvider;

  public ReferAndEarnViewProvider(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ReferAndEarnViewProvider create(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> contextProvider) {
    return new ReferAndEarnViewProvider(module, contextProvider);
  }

  /**
   * Builds the view from the referral context. The component gives the presenter provider the
   * same contextProvider.
   */
  public static ReferAndEarnView provideView(ReferAndEarnModule instance,
      ReferAndEarnContext context) {
    ReferAndEarnView view = instance.provideView(context);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(view);
    return view;
  }

  @Override
  public ReferAndEarnView get() {
    // Resolves the context on each call, which in the component's wiring resolves the activity
    // first.
    return provideView(module, contextProvider.get());
  }
}
