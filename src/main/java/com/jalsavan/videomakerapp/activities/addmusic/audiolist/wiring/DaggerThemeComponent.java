package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment;
import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.ThemeDetailInjections;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListModel;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;
import javax.inject.Provider;

/**
 * Wires the audio-list graph in order: fragment, model, view, then presenter. It writes them and
 * the theme API into the fragment.
 */
public final class DaggerThemeComponent implements ThemeComponent {
  private Provider<AudioListFragment> fragmentProvider;

  private Provider<AudioListModel> modelProvider;

  private Provider<AudioListView> viewProvider;

  private Provider<AudioListPresenter> presenterProvider;

  private final ThemeApiProvider applicationComponent;

  private DaggerThemeComponent(ThemeModule themeModule,
      ThemeApiProvider applicationComponent) {
    this.applicationComponent = applicationComponent;
    initialize(themeModule, applicationComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ThemeModule themeModule, final ThemeApiProvider applicationComponent) {
    // Order matters here. Each create() reads providers assigned above, so reordering would pass a
    // null field downstream.
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(AudioListFragmentProvider.create(themeModule));
    this.modelProvider = dagger.internal.DoubleCheck.provider(ThemeInteractorProvider.create(themeModule, fragmentProvider));
    this.viewProvider = dagger.internal.DoubleCheck.provider(ThemeActivityProvider.create(themeModule, modelProvider));
    // Receives the same modelProvider that the view provider uses, so both draw from one source.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(ThemeRepositoryProvider.create(themeModule, modelProvider, viewProvider));
  }

  @Override
  public void inject(AudioListFragment audioListFragment) {
    injectMembers(audioListFragment);
  }

  /**
   * The adapter field is set before the controller. The theme API is read from the application
   * component on each injection.
   */
  private AudioListFragment injectMembers(AudioListFragment instance) {
    ThemeDetailInjections.setThemeAdapter(instance, viewProvider.get());
    ThemeDetailInjections.setThemeController(instance, presenterProvider.get());
    ThemeApiInterface themeApi = applicationComponent.getThemeApi();
    dagger.internal.Preconditions.checkNotNullFromComponent(themeApi);
    ThemeDetailInjections.setThemeApi(instance, themeApi);
    return instance;
  }

  public static final class Builder {
    private ThemeModule themeModule;

    private ThemeApiProvider applicationComponent;

    private Builder() {
    }

    public Builder themeModule(ThemeModule themeModule) {
      dagger.internal.Preconditions.checkNotNull(themeModule);
      this.themeModule = themeModule;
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
    public ThemeComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(themeModule, ThemeModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(applicationComponent, ThemeApiProvider.class);
      return new DaggerThemeComponent(themeModule, applicationComponent);
    }
  }
}
