package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnPresenter;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView;
import javax.inject.Provider;

public final class ReferAndEarnPresenterProvider implements Provider<ReferAndEarnPresenter> {
  private final ReferAndEarnModule module;

  private final Provider<ReferAndEarnContext> contextProvider;

  private final Provider<ReferAndEarnView> viewProvider;

  public ReferAndEarnPresenterProvider(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> contextProvider,
      Provider<ReferAndEarnView> viewProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
  }

  public static ReferAndEarnPresenterProvider create(ReferAndEarnModule module,
      Provider<ReferAndEarnContext> contextProvider, Provider<ReferAndEarnView> viewProvider) {
    return new ReferAndEarnPresenterProvider(module, contextProvider, viewProvider);
  }

  /**
   * The module builds the presenter from the context and the view, passed in that order.
   */
  public static ReferAndEarnPresenter providePresenter(ReferAndEarnModule instance,
      ReferAndEarnContext context, ReferAndEarnView view) {
    ReferAndEarnPresenter presenter = instance.providePresenter(context, view);
    // null check on the module's result
    dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }

  @Override
  public ReferAndEarnPresenter get() {
    // Left-to-right evaluation resolves the context before the view, and the view provider
    // wired in by the component asks for the context as well.
    return providePresenter(module, contextProvider.get(), viewProvider.get());
  }
}
