/*
 * Supplies a MusicView by handing a MusicModel from modelProvider to the module's provideView. The
 * get method and the static provideView share one path, and the module's result is checked for
 * null before it is returned.
 */
package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.music.MusicModel;
import com.jalsavan.videomakerapp.activities.addmusic.music.MusicView;

public final class ProvideViewFactory implements javax.inject.Provider<MusicView>
{
    private final AddMusicFragmentModule module;
    private final javax.inject.Provider<MusicModel> modelProvider;

    public ProvideViewFactory(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static ProvideViewFactory create(final AddMusicFragmentModule module, final javax.inject.Provider<MusicModel> modelProvider) {
        return new ProvideViewFactory(module, modelProvider);
    }

    public static MusicView provideView(final AddMusicFragmentModule instance, final MusicModel model) {
        final MusicView view = instance.provideView(model);
        // A null view from the module throws here rather than being handed to callers of get or
        // provideView.
        dagger.internal.Preconditions.checkNotNullFromProvides(view);
        return view;
    }

    @Override
    public MusicView get() {
        // A model is fetched on every get, so the view is built from whatever modelProvider
        // returns at that moment.
        return provideView(this.module, this.modelProvider.get());
    }
}
