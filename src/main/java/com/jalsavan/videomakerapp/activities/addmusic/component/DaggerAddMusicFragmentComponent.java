/*
 * Wires the add-music objects together and hands them to an AddMusicFragment. The private
 * constructor is reached only through Builder.build, which runs initialize to chain four cached
 * providers. Each later get then returns the one instance held for this component. inject pulls
 * the view and then the presenter from those providers and writes them into the fragment through
 * AddMusicFragmentInjections. Callers must call setAddMusicModule and setApplicationModule before
 * build, or build throws.
 */
package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment;
import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragmentInjections;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;

/**
 * Builds the add-music graph from an AddMusicFragmentModule and fills a fragment's view and
 * presenter fields.
 */
public final class DaggerAddMusicFragmentComponent implements AddMusicFragmentComponent {
    private javax.inject.Provider<MusicView> viewProvider;

    private javax.inject.Provider<MusicPresenter> presenterProvider;

    private javax.inject.Provider<MusicModel> modelProvider;

    private javax.inject.Provider<AddMusicFragment> fragmentProvider;

    // Providers are built in dependency order: fragment, model, view, then presenter.
    private void initialize(final AddMusicFragmentModule addMusicModule, final ThemeApiProvider applicationModule) {
        // DoubleCheck makes each factory build its object on the first get and return that same
        // object afterwards, so the model, view and presenter all share one fragment.
        this.fragmentProvider = dagger.internal.DoubleCheck.provider(ProvideFragmentFactory.create(addMusicModule));
        // The fields passed to later factories must already be assigned here; a provider read
        // before its assignment would be null when handed to the factory.
        this.modelProvider = dagger.internal.DoubleCheck.provider(ProvideModelFactory.create(addMusicModule, this.fragmentProvider));
        this.viewProvider = dagger.internal.DoubleCheck.provider(ProvideViewFactory.create(addMusicModule, this.modelProvider));
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ProvidePresenterFactory.create(addMusicModule, this.modelProvider, this.viewProvider));
    }

    private AddMusicFragment injectAddMusicFragment(final AddMusicFragment instance) {
        // The view is fetched before the presenter. The presenter factory also asks
        // viewProvider for a view of its own.
        AddMusicFragmentInjections.setView(instance, this.viewProvider.get());
        // Because viewProvider is DoubleCheck-cached, any view the presenter factory fetches is
        // the same instance just set on the fragment.
        AddMusicFragmentInjections.setPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(final AddMusicFragment injectable) {
        // Returns nothing; the fragment passed in is changed in place.
        this.injectAddMusicFragment(injectable);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DaggerAddMusicFragmentComponent(final AddMusicFragmentModule addMusicModule, final ThemeApiProvider applicationModule) {
        this.initialize(addMusicModule, applicationModule);
    }

    public static final class Builder
    {
        private ThemeApiProvider applicationModule;
        private AddMusicFragmentModule addMusicModule;

        public Builder setApplicationModule(final ThemeApiProvider applicationModule) {
            // A null module fails here with NullPointerException, so the field can only hold a
            // real module or stay unset.
            dagger.internal.Preconditions.checkNotNull(applicationModule);
            this.applicationModule = applicationModule;
            return this;
        }

        public AddMusicFragmentComponent build() {
            // Each check throws IllegalStateException naming the module class when its setter was
            // never called.
            dagger.internal.Preconditions.checkBuilderRequirement(this.addMusicModule, AddMusicFragmentModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.applicationModule, ThemeApiProvider.class);
            return new DaggerAddMusicFragmentComponent(this.addMusicModule, this.applicationModule);
        }

        public Builder setAddMusicModule(final AddMusicFragmentModule addMusicModule) {
            dagger.internal.Preconditions.checkNotNull(addMusicModule);
            this.addMusicModule = addMusicModule;
            return this;
        }

        private Builder() {
        }
    }
}
