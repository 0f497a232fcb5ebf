package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView;

/**
 * Supplies the AddTextView through the module's provideInteractor, built from an
 * AddTextContextModel.
 */
public final class ProvideAddTextInteractorFactory implements e.a.a_2<AddTextView>
{
    private final AddTextModule module;
    private final e.a.a_2<AddTextContextModel> repositoryProvider;

    public ProvideAddTextInteractorFactory(final AddTextModule module, final e.a.a_2<AddTextContextModel> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static ProvideAddTextInteractorFactory create(final AddTextModule module, final e.a.a_2<AddTextContextModel> repositoryProvider) {
        return new ProvideAddTextInteractorFactory(module, repositoryProvider);
    }

    public static AddTextView provideAddTextInteractor(final AddTextModule instance, final AddTextContextModel model) {
        final AddTextView provideAddTextInteractor = instance.provideInteractor(model);
        d.a.b_2.d(provideAddTextInteractor);
        return provideAddTextInteractor;
    }

    @Override
    public AddTextView get() {
        // Each get asks repositoryProvider for a model, so the view is built from whatever that
        // provider returns at call time.
        return provideAddTextInteractor(this.module, this.repositoryProvider.get());
    }
}
