package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;

public final class ProvideAddTextRepositoryFactory implements javax.inject.Provider<AddTextContextModel>
{
    private final AddTextModule module;

    public ProvideAddTextRepositoryFactory(final AddTextModule module) {
        this.module = module;
    }

    public static ProvideAddTextRepositoryFactory create(final AddTextModule module) {
        return new ProvideAddTextRepositoryFactory(module);
    }

    /**
     * The module's provideModel takes no arguments, so this factory depends on the module alone.
     * It is the root of the add-text graph.
     */
    public static AddTextContextModel provideAddTextRepository(final AddTextModule instance) {
        final AddTextContextModel provideAddTextRepository = instance.provideModel();
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddTextRepository);
        return provideAddTextRepository;
    }

    @Override
    public AddTextContextModel get() {
        return provideAddTextRepository(this.module);
    }
}
