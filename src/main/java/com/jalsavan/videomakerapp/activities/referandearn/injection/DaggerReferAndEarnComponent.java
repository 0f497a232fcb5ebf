/*
 * Wires the refer-and-earn screen from two sources. A per-screen module yields the activity, a
 * context built from it, and then a view and a presenter. An application-level ThemeApiProvider
 * yields the theme API. Each module-backed value is built once and then cached for the life of the
 * component. The builder needs both sources, the constructor stores the application component and
 * wires the chain, and inject fills the activity's fields.
 */
package com.jalsavan.videomakerapp.activities.referandearn.injection;

import com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnActivity;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnContext;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnPresenter;
import com.jalsavan.videomakerapp.activities.referandearn.presenter.ReferAndEarnView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;
import javax.inject.Provider;

public final class DaggerReferAndEarnComponent implements ReferAndEarnComponent {
  /**
   * Kept for inject, which asks it for the theme API on every call; that value is not cached by
   * this component.
   */
  private final ThemeApiProvider applicationComponent;

  private Provider<ReferAndEarnActivity> activityProvider;

  private Provider<ReferAndEarnContext> contextProvider;

  private Provider<ReferAndEarnView> viewProvider;

  private Provider<ReferAndEarnPresenter> presenterProvider;

  public static ReferAndEarnComponentBuilder builder() {
    return new ReferAndEarnComponentBuilder();
  }

  /**
   * Chain order is activity, then context from the activity, then view and presenter from the
   * context. Each field must be set before the create call that captures it.
   */
  private void initialize(final ReferAndEarnModule module,
      final ThemeApiProvider applicationComponentParam) {
    this.activityProvider = dagger.internal.DoubleCheck.provider(ReferAndEarnActivityProvider.create(module));
    this.contextProvider = dagger.internal.DoubleCheck.provider(ReferAndEarnContextProvider.create(module, activityProvider));
    this.viewProvider = dagger.internal.DoubleCheck.provider(ReferAndEarnViewProvider.create(module, contextProvider));
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(ReferAndEarnPresenterProvider.create(module, contextProvider, viewProvider));
  }

  private ReferAndEarnActivity injectReferAndEarnActivity(ReferAndEarnActivity instance) {
    // The view comes first; the presenter provider then reuses the same cached view and context
    // instances.
    com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnMembersInjector.injectView(instance, viewProvider.get());
    com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnMembersInjector.injectPresenter(instance, presenterProvider.get());
    // A null theme API throws after the view and presenter have already been set on the activity.
    ThemeApiInterface themeApi = applicationComponent.getThemeApi();
    // null check on the application component's result
    dagger.internal.Preconditions.checkNotNullFromComponent(themeApi);
    com.jalsavan.videomakerapp.activities.referandearn.ReferAndEarnMembersInjector.injectApiInterface(instance, themeApi);
    return instance;
  }

  @Override
  public void inject(ReferAndEarnActivity activity) {
    // Each call fills the given activity with the same cached view and presenter held by this
    // component.
    injectReferAndEarnActivity(activity);
  }

  private DaggerReferAndEarnComponent(ReferAndEarnModule module,
      ThemeApiProvider applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(module, applicationComponentParam);
  }

  public static final class ReferAndEarnComponentBuilder {
    private ReferAndEarnModule module;

    private ThemeApiProvider applicationComponent;

    public ReferAndEarnComponentBuilder applicationComponent(ThemeApiProvider component) {
      // A null component throws NullPointerException here instead of being stored.
      dagger.internal.Preconditions.checkNotNull(component);
      this.applicationComponent = component;
      return this;
    }

    public ReferAndEarnComponent build() {
      // both the module and the application component have to be set before building
      dagger.internal.Preconditions.checkBuilderRequirement(module, ReferAndEarnModule.class);
      // A missing application component throws IllegalStateException, and it is checked only after
      // the module passes.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationComponent, ThemeApiProvider.class);
      return new DaggerReferAndEarnComponent(module, applicationComponent);
    }

    public ReferAndEarnComponentBuilder module(ReferAndEarnModule module) {
      dagger.internal.Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    private ReferAndEarnComponentBuilder() {
    }
  }
}
