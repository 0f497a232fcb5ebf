package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView;

/**
 * Supplies the AddTextView through the module's provideInteractor, built from an
 * AddTextContextModel.
 */
public final class ProvideAddTextInteractorFactory implements javax.inject.Provider<AddTextView>
{
    private final AddTextModule module;
    private final javax.inject.Provider<AddTextContextModel> repositoryProvider;

    public ProvideAddTextInteractorFactory(final AddTextModule module, final javax.inject.Provider<AddTextContextModel> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static ProvideAddTextInteractorFactory create(final AddTextModule module, final javax.inject.Provider<AddTextContextModel> repositoryProvider) {
        return new ProvideAddTextInteractorFactory(module, repositoryProvider);
    }

    public static AddTextView provideAddTextInteractor(final AddTextModule instance, final AddTextContextModel model) {
        final AddTextView provideAddTextInteractor = instance.provideInteractor(model);
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddTextInteractor);
        return provideAddTextInteractor;
    }

    @Override
    public AddTextView get() {
        // Each get asks repositoryProvider for a model, so the view is built from whatever that
        // provider returns at call time.
        return provideAddTextInteractor(this.module, this.repositoryProvider.get());
    }
}
