package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;

/**
 * Supplies the MusicModel that the module builds from the fragment. Despite the class name, it
 * yields no MusicPresenter.
 */
public final class ProvideAddMusicPresenterFactory implements javax.inject.Provider<MusicModel>
{
    private final javax.inject.Provider<AddMusicFragment> activityProvider;
    private final AddMusicFragmentModule module;

    public ProvideAddMusicPresenterFactory(final AddMusicFragmentModule module, final javax.inject.Provider<AddMusicFragment> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ProvideAddMusicPresenterFactory create(final AddMusicFragmentModule module, final javax.inject.Provider<AddMusicFragment> activityProvider) {
        return new ProvideAddMusicPresenterFactory(module, activityProvider);
    }

    public static MusicModel provideAddMusicPresenter(final AddMusicFragmentModule instance, final AddMusicFragment activity) {
        final MusicModel provideAddMusicPresenter = instance.provideModel(activity);
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddMusicPresenter);
        return provideAddMusicPresenter;
    }

    @Override
    public MusicModel get() {
        // The fragment is pulled from activityProvider on each get, so the model is built for
        // whatever that provider returns at call time.
        return provideAddMusicPresenter(this.module, this.activityProvider.get());
    }
}
