/*
 * Supplies the AddTextContextModel that AddTextModule.provideModel builds, with no other inputs.
 * The get method and the static provideAddTextModel take the same path.
 */
package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;

public final class ProvideAddTextModelFactory implements javax.inject.Provider<AddTextContextModel>
{
    private final AddTextModule module;

    public ProvideAddTextModelFactory(final AddTextModule module) {
        this.module = module;
    }

    public static ProvideAddTextModelFactory create(final AddTextModule module) {
        return new ProvideAddTextModelFactory(module);
    }

    public static AddTextContextModel provideAddTextModel(final AddTextModule instance) {
        final AddTextContextModel provideAddTextModel = instance.provideModel();
        // A null from the module becomes an exception here instead of a null model being handed
        // out.
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddTextModel);
        return provideAddTextModel;
    }

    @Override
    public AddTextContextModel get() {
        return provideAddTextModel(this.module);
    }
}
