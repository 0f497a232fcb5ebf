package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;

/**
 * Supplies the MusicView, which the module builds from a MusicModel. No fragment is passed in
 * directly.
 */
public final class ProvideAddMusicInteractorFactory implements javax.inject.Provider<MusicView>
{
    private final AddMusicFragmentModule module;
    private final javax.inject.Provider<MusicModel> presenterProvider;

    public ProvideAddMusicInteractorFactory(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    public static ProvideAddMusicInteractorFactory create(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> presenterProvider) {
        return new ProvideAddMusicInteractorFactory(module, presenterProvider);
    }

    public static MusicView provideAddMusicInteractor(final AddMusicFragmentModule instance, final MusicModel presenter) {
        final MusicView provideAddMusicInteractor = instance.provideView(presenter);
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddMusicInteractor);
        return provideAddMusicInteractor;
    }

    @Override
    public MusicView get() {
        // A model is fetched on every get, so the view is built from whatever presenterProvider
        // returns at that moment.
        return provideAddMusicInteractor(this.module, this.presenterProvider.get());
    }
}
