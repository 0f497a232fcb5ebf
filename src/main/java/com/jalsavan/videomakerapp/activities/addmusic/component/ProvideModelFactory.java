package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;

/**
 * Supplies the MusicModel that the module builds from the fragment.
 */
public final class ProvideModelFactory implements javax.inject.Provider<MusicModel>
{
    private final javax.inject.Provider<AddMusicFragment> fragmentProvider;
    private final AddMusicFragmentModule module;

    public ProvideModelFactory(final AddMusicFragmentModule module, final javax.inject.Provider<AddMusicFragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    public static ProvideModelFactory create(final AddMusicFragmentModule module, final javax.inject.Provider<AddMusicFragment> fragmentProvider) {
        return new ProvideModelFactory(module, fragmentProvider);
    }

    public static MusicModel provideModel(final AddMusicFragmentModule instance, final AddMusicFragment fragment) {
        final MusicModel model = instance.provideModel(fragment);
        dagger.internal.Preconditions.checkNotNullFromProvides(model);
        return model;
    }

    @Override
    public MusicModel get() {
        // The fragment is pulled from fragmentProvider on each get, so the model is built for
        // whatever that provider returns at call time.
        return provideModel(this.module, this.fragmentProvider.get());
    }
}
