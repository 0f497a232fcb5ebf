package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment;
import com.jalsavan.videomakerapp.activities.addmusic.ui.ThemeInjections;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;
import com.jalsavan.videomakerapp.application.injection.ThemeApiProvider;

/**
 * Builds the add-music graph from an AddMusicFragmentModule and fills a fragment's theme fields.
 * Field names do not follow their types: presenterProvider yields MusicModel, interactorProvider
 * yields MusicView, controllerProvider yields MusicPresenter.
 */
public final class DaggerAddMusicComponent implements AddMusicFragmentComponent {
    private javax.inject.Provider<MusicView> interactorProvider;

    private javax.inject.Provider<MusicPresenter> controllerProvider;

    private javax.inject.Provider<MusicModel> presenterProvider;

    private javax.inject.Provider<AddMusicFragment> activityProvider;

    // Providers are built in dependency order: fragment, model, view, then presenter.
    private void initialize(final AddMusicFragmentModule addMusicModule, final ThemeApiProvider applicationModule) {
        // Each factory keeps the provider field as it is when the factory is created. A field read
        // before it is assigned would be kept as null, so new providers must follow this order.
        this.activityProvider = dagger.internal.DoubleCheck.provider(ProvideAddMusicActivityFactory.create(addMusicModule));
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ProvideAddMusicPresenterFactory.create(addMusicModule, this.activityProvider));
        this.interactorProvider = dagger.internal.DoubleCheck.provider(ProvideAddMusicInteractorFactory.create(addMusicModule, this.presenterProvider));
        this.controllerProvider = dagger.internal.DoubleCheck.provider(ProvideAddMusicControllerFactory.create(addMusicModule, this.presenterProvider, this.interactorProvider));
    }

    private AddMusicFragment injectAddMusicActivity(final AddMusicFragment instance) {
        // The view is fetched before the presenter. The presenter factory also asks
        // interactorProvider for a view of its own.
        ThemeInjections.setThemeView(instance, this.interactorProvider.get());
        ThemeInjections.setThemeModel(instance, this.controllerProvider.get());
        return instance;
    }

    @Override
    public void inject(final AddMusicFragment injectable) {
        this.injectAddMusicActivity(injectable);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DaggerAddMusicComponent(final AddMusicFragmentModule addMusicModule, final ThemeApiProvider applicationModule) {
        this.initialize(addMusicModule, applicationModule);
    }

    public static final class Builder
    {
        private ThemeApiProvider applicationModule;
        private AddMusicFragmentModule addMusicModule;

        public Builder setApplicationModule(final ThemeApiProvider applicationModule) {
            dagger.internal.Preconditions.checkNotNull(applicationModule);
            this.applicationModule = applicationModule;
            return this;
        }

        /**
         * build passes on whatever each setter last stored. A setter that was never called leaves
         * its field null at this point.
         */
        public AddMusicFragmentComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.addMusicModule, AddMusicFragmentModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.applicationModule, ThemeApiProvider.class);
            return new DaggerAddMusicComponent(this.addMusicModule, this.applicationModule);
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
