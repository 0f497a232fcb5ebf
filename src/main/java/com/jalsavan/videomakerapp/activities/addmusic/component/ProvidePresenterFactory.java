/*
 * Supplies a MusicPresenter by passing a MusicModel and a MusicView, each taken from its own
 * provider, to the module's providePresenter. The static providePresenter does the same with
 * values already in hand, so it needs no factory instance.
 */
package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicPresenter;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;

public final class ProvidePresenterFactory implements javax.inject.Provider<MusicPresenter>
{
    private final AddMusicFragmentModule module;
    private final javax.inject.Provider<MusicView> viewProvider;
    private final javax.inject.Provider<MusicModel> modelProvider;

    /**
     * The model provider comes before the view provider here and in create, unlike the order of
     * the fields.
     */
    public ProvidePresenterFactory(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> modelProvider, final javax.inject.Provider<MusicView> viewProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    public static ProvidePresenterFactory create(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> modelProvider, final javax.inject.Provider<MusicView> viewProvider) {
        return new ProvidePresenterFactory(module, modelProvider, viewProvider);
    }

    public static MusicPresenter providePresenter(final AddMusicFragmentModule instance, final MusicModel model, final MusicView view) {
        final MusicPresenter presenter = instance.providePresenter(model, view);
        dagger.internal.Preconditions.checkNotNullFromProvides(presenter);
        return presenter;
    }

    @Override
    public MusicPresenter get() {
        // Both providers are asked on every get, model first and then view, so the presenter is
        // built from whatever each returns at that moment. A null presenter from the module throws
        // instead of being returned.
        return providePresenter(this.module, this.modelProvider.get(), this.viewProvider.get());
    }
}
