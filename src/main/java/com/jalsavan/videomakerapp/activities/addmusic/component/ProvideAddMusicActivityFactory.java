package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment;

public final class ProvideAddMusicActivityFactory implements javax.inject.Provider<AddMusicFragment>
{
    private final AddMusicFragmentModule module;

    public ProvideAddMusicActivityFactory(final AddMusicFragmentModule module) {
        this.module = module;
    }

    public static ProvideAddMusicActivityFactory create(final AddMusicFragmentModule module) {
        return new ProvideAddMusicActivityFactory(module);
    }

    /**
     * Asks the module for its fragment on every call. Being static, this lookup can run without a
     * factory instance.
     */
    public static AddMusicFragment provideAddMusicActivity(final AddMusicFragmentModule instance) {
        final AddMusicFragment provideAddMusicActivity = instance.provideFragment();
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddMusicActivity);
        return provideAddMusicActivity;
    }

    @Override
    public AddMusicFragment get() {
        return provideAddMusicActivity(this.module);
    }
}
