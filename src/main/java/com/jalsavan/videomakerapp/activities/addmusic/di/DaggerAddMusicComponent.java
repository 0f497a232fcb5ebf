/*
 * Wires the add-music activity by chaining activity, ActivityHolder, MusicView and
 * MusicPlayerPresenter providers. Each provider is wrapped in DoubleCheck, so each object is
 * created once per component. inject writes view, presenter and theme API into the
 * AddMusicActivity through AddMusicInjections. Create the component with builder(), setting an
 * AddMusicModule and a ThemeApiProvider before build().
 */
package com.jalsavan.videomakerapp.activities.addmusic.di;

import com.jalsavan.videomakerapp.activities.addmusic.AddMusicActivity;
import com.jalsavan.videomakerapp.activities.addmusic.AddMusicInjections;
import com.jalsavan.videomakerapp.activities.addmusic.playback.ActivityHolder;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicPlayerPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.playback.MusicView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;
import javax.inject.Provider;

public final class DaggerAddMusicComponent implements
    com.jalsavan.videomakerapp.activities.addmusic.di.AddMusicInjector {
  private Provider<AddMusicActivity> activityProvider;

  private Provider<ActivityHolder> holderProvider;

  private Provider<MusicView> viewProvider;

  private Provider<MusicPlayerPresenter> presenterProvider;

  /**
   * Held after construction because each injection asks it for the theme API.
   */
  private final ThemeApiProvider applicationComponent;

  private DaggerAddMusicComponent(AddMusicModule componentModule,
      ThemeApiProvider applicationComponent) {
    this.applicationComponent = applicationComponent;
    initialize(componentModule, applicationComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AddMusicModule componentModule,
      final ThemeApiProvider applicationComponent) {
    // Order matters: each provider wraps the ones assigned above it. Reordering these lines would
    // hand a still-null field to create.
    this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityProvider.create(componentModule));
    this.holderProvider = dagger.internal.DoubleCheck.provider(ActivityHolderProvider.create(componentModule, activityProvider));
    this.viewProvider = dagger.internal.DoubleCheck.provider(ViewProvider.create(componentModule, holderProvider));
    // Gets the same holderProvider instance that the view provider was built from.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterProvider.create(componentModule, holderProvider, viewProvider));
  }

  @Override
  public void inject(AddMusicActivity addMusicActivity) {
    injectMembers(addMusicActivity);
  }

  private AddMusicActivity injectMembers(AddMusicActivity instance) {
    // The first get runs the chain activity, holder, view; later injections receive the cached
    // view.
    AddMusicInjections.setView(instance, viewProvider.get());
    // The presenter is built from the memoized holder and view, so it holds the very MusicView
    // just set on the activity.
    AddMusicInjections.setPresenter(instance, presenterProvider.get());
    ThemeApiInterface themeApi = applicationComponent.getThemeApi();
    // A null theme API throws NullPointerException here, after view and presenter have already
    // been written to the activity.
    dagger.internal.Preconditions.checkNotNullFromComponent(themeApi);
    AddMusicInjections.setThemeApi(instance, themeApi);
    return instance;
  }

  public static final class Builder {
    private AddMusicModule componentModule;

    private ThemeApiProvider applicationComponent;

    private Builder() {
    }

    public Builder componentModule(AddMusicModule componentModule) {
      // Fails immediately with NullPointerException on null; omitting the call is reported by
      // build instead.
      dagger.internal.Preconditions.checkNotNull(componentModule);
      this.componentModule = componentModule;
      return this;
    }

    public Builder applicationComponent(ThemeApiProvider applicationComponent) {
      dagger.internal.Preconditions.checkNotNull(applicationComponent);
      this.applicationComponent = applicationComponent;
      return this;
    }

    /**
     * The component is constructed only after Preconditions.checkBuilderRequirement has been given each stored builder value
     * with its class.
     */
    public com.jalsavan.videomakerapp.activities.addmusic.di.AddMusicInjector build() {
      // Throws IllegalStateException for whichever required value the builder never received.
      dagger.internal.Preconditions.checkBuilderRequirement(componentModule, AddMusicModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(applicationComponent, ThemeApiProvider.class);
      return new DaggerAddMusicComponent(componentModule, applicationComponent);
    }
  }
}
