/*
 * Builds the add-text objects from a single AddTextModule and fills an AddTextActivity's view and
 * presenter. Builder.build checks that the module was set, then the constructor runs initialize to
 * chain three cached providers. inject reads the view and then the presenter into the activity
 * through AddTextActivityInjector. Each provider is a DoubleCheck wrapper, so every inject call on
 * one component hands out the same model, view and presenter.
 */
package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.AddTextActivity;
import com.jalsavan.videomakerapp.activities.addtext.AddTextActivityInjector;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView;
import com.jalsavan.videomakerapp.activities.addtext.edit.TextStickerPresenter;

public final class DaggerAddTextComponent implements AddTextInjector {
    private javax.inject.Provider<AddTextView> viewProvider;

    private javax.inject.Provider<TextStickerPresenter> presenterProvider;

    private javax.inject.Provider<AddTextContextModel> modelProvider;

    // Providers are built in dependency order: model, view, then presenter.
    private void initialize(final AddTextModule addTextModule) {
        // The view and presenter factories both receive this one cached provider, so they share a
        // single model.
        this.modelProvider = dagger.internal.DoubleCheck.provider(ProvideAddTextModelFactory.create(addTextModule));
        this.viewProvider = dagger.internal.DoubleCheck.provider(ProvideAddTextViewFactory.create(addTextModule, this.modelProvider));
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ProvideAddTextPresenterFactory.create(addTextModule, this.modelProvider, this.viewProvider));
    }

    private AddTextActivity injectAddTextActivity(final AddTextActivity instance) {
        // The view is injected before the presenter. The presenter factory asks viewProvider
        // too and, the provider being cached, gets this same view.
        AddTextActivityInjector.injectView(instance, this.viewProvider.get());
        AddTextActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(final AddTextActivity injectable) {
        // The activity is changed in place; the returned instance is dropped.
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
            // A null module throws NullPointerException here rather than at build.
            dagger.internal.Preconditions.checkNotNull(addTextModule);
            this.addTextModule = addTextModule;
            return this;
        }

        public AddTextInjector build() {
            // Throws IllegalStateException when setAddTextModule was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(this.addTextModule, AddTextModule.class);
            return new DaggerAddTextComponent(this.addTextModule);
        }

        private Builder() {
        }
    }
}
