package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;

/**
 * Supplies the MusicPresenter, which the module builds from a MusicModel and a MusicView.
 */
public final class ProvideAddMusicControllerFactory implements javax.inject.Provider<MusicPresenter>
{
    private final AddMusicFragmentModule module;
    private final javax.inject.Provider<MusicView> interactorProvider;
    private final javax.inject.Provider<MusicModel> presenterProvider;

    /**
     * Parameters come model first, then view, which is the reverse of the field declarations. The
     * static create uses the same order.
     */
    public ProvideAddMusicControllerFactory(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> presenterProvider, final javax.inject.Provider<MusicView> interactorProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.interactorProvider = interactorProvider;
    }

    public static ProvideAddMusicControllerFactory create(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> presenterProvider, final javax.inject.Provider<MusicView> interactorProvider) {
        return new ProvideAddMusicControllerFactory(module, presenterProvider, interactorProvider);
    }

    public static MusicPresenter provideAddMusicController(final AddMusicFragmentModule instance, final MusicModel presenter, final MusicView view) {
        final MusicPresenter provideAddMusicController = instance.providePresenter(presenter, view);
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddMusicController);
        return provideAddMusicController;
    }

    @Override
    public MusicPresenter get() {
        // The model is requested before the view, and the view factory requests a model of its own
        // from the provider it was given.
        return provideAddMusicController(this.module, this.presenterProvider.get(), this.interactorProvider.get());
    }
}
