/*
 * Wires the audio list screen by chaining fragment, model, view and presenter providers. Each
 * provider is wrapped in DoubleCheck, so each object is built at most once per component. inject
 * then writes view, presenter and theme API into an AudioListFragment. Create the component with
 * builder(), supplying both an AudioListModule and a ThemeApiProvider before build(). Because the
 * providers are memoized, repeated inject calls on one component hand the same view and presenter
 * to every fragment injected.
 */
package com.jalsavan.videomakerapp.activities.addmusic.audiolist.wiring;

import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragment;
import com.jalsavan.videomakerapp.activities.addmusic.ui.audiolist.AudioListFragmentInjections;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListModel;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.audiolist.AudioListView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;
import javax.inject.Provider;

public final class DaggerAudioListComponent implements AudioListComponent {
  private Provider<AudioListFragment> fragmentProvider;

  private Provider<AudioListModel> modelProvider;

  private Provider<AudioListView> viewProvider;

  private Provider<AudioListPresenter> presenterProvider;

  /**
   * Kept as a field because injectMembers reads the theme API from it after construction has
   * finished.
   */
  private final ThemeApiProvider applicationComponent;

  private DaggerAudioListComponent(AudioListModule audioListModule,
      ThemeApiProvider applicationComponent) {
    this.applicationComponent = applicationComponent;
    initialize(audioListModule, applicationComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AudioListModule audioListModule, final ThemeApiProvider applicationComponent) {
    // Order matters: each provider is created from the fields assigned above it. Moving a line up
    // would pass a still-null field into create.
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(AudioListFragmentProvider.create(audioListModule));
    this.modelProvider = dagger.internal.DoubleCheck.provider(AudioListModelProvider.create(audioListModule, fragmentProvider));
    this.viewProvider = dagger.internal.DoubleCheck.provider(AudioListViewProvider.create(audioListModule, modelProvider));
    // The presenter gets the same memoized modelProvider as viewProvider, so the presenter and the
    // view share one AudioListModel.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(AudioListPresenterProvider.create(audioListModule, modelProvider, viewProvider));
  }

  @Override
  public void inject(AudioListFragment audioListFragment) {
    injectMembers(audioListFragment);
  }

  /**
   * The view field is set before the presenter. The theme API is read from the application
   * component on each injection.
   */
  private AudioListFragment injectMembers(AudioListFragment instance) {
    // The first call runs the whole chain (fragment, model, view); later calls return the cached
    // view.
    AudioListFragmentInjections.setView(instance, viewProvider.get());
    AudioListFragmentInjections.setPresenter(instance, presenterProvider.get());
    ThemeApiInterface themeApi = applicationComponent.getThemeApi();
    // Throws NullPointerException if the application component returns null. Injection then stops
    // with the view and presenter already assigned but the theme API field unset.
    dagger.internal.Preconditions.checkNotNullFromComponent(themeApi);
    AudioListFragmentInjections.setThemeApi(instance, themeApi);
    return instance;
  }

  public static final class Builder {
    private AudioListModule audioListModule;

    private ThemeApiProvider applicationComponent;

    private Builder() {
    }

    public Builder audioListModule(AudioListModule audioListModule) {
      // Rejects an explicit null at once; never calling this setter is caught instead by build.
      dagger.internal.Preconditions.checkNotNull(audioListModule);
      this.audioListModule = audioListModule;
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
    public AudioListComponent build() {
      // Throws IllegalStateException naming the class if the matching setter was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(audioListModule, AudioListModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(applicationComponent, ThemeApiProvider.class);
      return new DaggerAudioListComponent(audioListModule, applicationComponent);
    }
  }
}
