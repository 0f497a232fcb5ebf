/*
 * Supplies the AddMusicFragment that AddMusicFragmentModule builds, as a javax.inject Provider.
 * Both get and the static provideFragment go through the module and reject a null result.
 */
package com.jalsavan.videomakerapp.activities.addmusic.component;

import com.jalsavan.videomakerapp.activities.addmusic.ui.AddMusicFragment;

public final class ProvideFragmentFactory implements javax.inject.Provider<AddMusicFragment>
{
    private final AddMusicFragmentModule module;

    public ProvideFragmentFactory(final AddMusicFragmentModule module) {
        this.module = module;
    }

    public static ProvideFragmentFactory create(final AddMusicFragmentModule module) {
        return new ProvideFragmentFactory(module);
    }

    public static AddMusicFragment provideFragment(final AddMusicFragmentModule instance) {
        final AddMusicFragment fragment = instance.provideFragment();
        // checkNotNullFromProvides throws when the module returns null, so no caller ever receives
        // a null fragment.
        dagger.internal.Preconditions.checkNotNullFromProvides(fragment);
        return fragment;
    }

    @Override
    public AddMusicFragment get() {
        return provideFragment(this.module);
    }
}
