package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity;
import com.jalsavan.videomakerapp.activities.addtext.AddTextActivityInjector;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView;
import com.jalsavan.videomakerapp.activities.addtext.edit.TextStickerPresenter;

/**
 * Builds the add-text graph from one AddTextModule and fills AddTextActivity's view and presenter
 * fields.
 */
public final class DaggerAddTextComponent implements AddTextInjector {
    private javax.inject.Provider<AddTextView> interactorProvider;

    private javax.inject.Provider<TextStickerPresenter> presenterProvider;

    private javax.inject.Provider<AddTextContextModel> repositoryProvider;

    // Providers are built in dependency order: model, view, then presenter.
    private void initialize(final AddTextModule addTextModule) {
        // Factories keep the provider fields as they are when created. Reordering these lines
        // would hand a later factory a null provider.
        this.repositoryProvider = dagger.internal.DoubleCheck.provider(ProvideAddTextRepositoryFactory.create(addTextModule));
        this.interactorProvider = dagger.internal.DoubleCheck.provider(ProvideAddTextInteractorFactory.create(addTextModule, this.repositoryProvider));
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ProvideAddTextPresenterFactory.create(addTextModule, this.repositoryProvider, this.interactorProvider));
    }

    private AddTextActivity injectAddTextActivity(final AddTextActivity instance) {
        // The view is injected before the presenter. The presenter factory also asks
        // interactorProvider for a view of its own.
        AddTextActivityInjector.injectInteractor(instance, this.interactorProvider.get());
        AddTextActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(final AddTextActivity injectable) {
        this.injectAddTextActivity(injectable);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private DaggerAddTextComponent(final AddTextModule addTextModule) {
        this.initialize(addTextModule);
    }

    public static final class Builder
    {
        private AddTextModule addTextModule;

        public Builder setAddTextModule(final AddTextModule addTextModule) {
            dagger.internal.Preconditions.checkNotNull(addTextModule);
            this.addTextModule = addTextModule;
            return this;
        }

        /**
         * build reads the module as last set. If setAddTextModule was never called, the field is
         * still null here.
         */
        public AddTextInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.addTextModule, AddTextModule.class);
            return new DaggerAddTextComponent(this.addTextModule);
        }

        private Builder() {
        }
    }
}
