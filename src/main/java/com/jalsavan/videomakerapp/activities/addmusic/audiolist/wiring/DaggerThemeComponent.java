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
    this.fragmentProvider = d.a.a_2.a(AudioListFragmentProvider.create(themeModule));
    this.modelProvider = d.a.a_2.a(ThemeInteractorProvider.create(themeModule, fragmentProvider));
    this.viewProvider = d.a.a_2.a(ThemeActivityProvider.create(themeModule, modelProvider));
    // Receives the same modelProvider that the view provider uses, so both draw from one source.
    this.presenterProvider = d.a.a_2.a(ThemeRepositoryProvider.create(themeModule, modelProvider, viewProvider));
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
    d.a.b_2.c(themeApi);
    ThemeDetailInjections.setThemeApi(instance, themeApi);
    return instance;
  }

  public static final class Builder {
    private ThemeModule themeModule;

    private ThemeApiProvider applicationComponent;

    private Builder() {
    }

    public Builder themeModule(ThemeModule themeModule) {
      d.a.b_2.b(themeModule);
      this.themeModule = themeModule;
      return this;
    }

    public Builder applicationComponent(ThemeApiProvider applicationComponent) {
      d.a.b_2.b(applicationComponent);
      this.applicationComponent = applicationComponent;
      return this;
    }

    /**
     * The component is constructed only after d.a.b_2.a has been given each stored builder value
     * with its class.
     */
    public ThemeComponent build() {
      d.a.b_2.a(themeModule, ThemeModule.class);
      d.a.b_2.a(applicationComponent, ThemeApiProvider.class);
      return new DaggerThemeComponent(themeModule, applicationComponent);
    }
  }
}
