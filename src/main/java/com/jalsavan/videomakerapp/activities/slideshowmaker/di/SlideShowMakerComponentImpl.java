/*
 * Wires the slideshow maker screen from a SlideShowMakerModule and an application-level
 * ThemeApiProvider. It chains cached providers from activity to navigator to view, and the
 * presenter takes both the navigator and the view. It then injects the view, the presenter and the
 * theme API into the activity through SlideShowMakerActivityInjector. DoubleCheck wrapping means
 * each object is created once per component. The builder needs both the module and the app
 * component before build.
 */
package com.jalsavan.videomakerapp.activities.slideshowmaker.di;

import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity;
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivityInjector;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowMakerView;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowNavigator;
import com.jalsavan.videomakerapp.activities.slideshowmaker.view.SlideShowPresenter;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SlideShowMakerComponentImpl implements SlideShowMakerInjector {
  /**
   * Used only for the theme API lookup, which runs on each inject call rather than being cached in
   * a provider.
   */
  private final ThemeApiProvider appComponent;

  private Provider<SlideShowMakerActivity> activityProvider;

  private Provider<SlideShowNavigator> navigatorProvider;

  private Provider<SlideShowMakerView> viewProvider;

  private Provider<SlideShowPresenter> presenterProvider;

  private SlideShowMakerComponentImpl(SlideShowMakerModule slideShowMakerModuleParam,
      ThemeApiProvider appComponentParam) {
    this.appComponent = appComponentParam;

    initialize(slideShowMakerModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SlideShowMakerModule slideShowMakerModuleParam,
      final ThemeApiProvider appComponentParam) {
    // Each provider is created after the ones it depends on, because each factory captures the
    // provider objects when it is created.
    this.activityProvider =
        DoubleCheck.provider(ActivityFactory.create(slideShowMakerModuleParam));

    this.navigatorProvider =
        DoubleCheck.provider(NavigatorFactory.create(slideShowMakerModuleParam, activityProvider));

    this.viewProvider = DoubleCheck.provider(ViewFactory.create(slideShowMakerModuleParam, navigatorProvider));

    this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(slideShowMakerModuleParam, navigatorProvider, viewProvider));
  }

  private SlideShowMakerActivity injectMembers(SlideShowMakerActivity instance) {
    SlideShowMakerActivityInjector.setView(instance, viewProvider.get());
    SlideShowMakerActivityInjector.setPresenter(instance, presenterProvider.get());
    // Throws NullPointerException if the app component returns no theme API.
    SlideShowMakerActivityInjector.setThemeApi(instance, Preconditions.checkNotNullFromComponent(appComponent.getThemeApi()));
    return instance;
  }

  @Override
  public void inject(SlideShowMakerActivity target) {
    injectMembers(target);
  }

  public static final class Builder {
    private SlideShowMakerModule module;

    private ThemeApiProvider appComponent;

    private Builder() {
    }

    public Builder setModule(SlideShowMakerModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(ThemeApiProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SlideShowMakerInjector build() {
      Preconditions.checkBuilderRequirement(module, SlideShowMakerModule.class);
      // Both checks throw IllegalStateException if the matching setter was skipped.
      Preconditions.checkBuilderRequirement(appComponent, ThemeApiProvider.class);
      return new SlideShowMakerComponentImpl(module, appComponent);
    }
  }
}
