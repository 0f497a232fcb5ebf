/*
 * Produces the DemoView from the holder its provider supplies, through the module's
 * provideDemoView, and fails with NullPointerException on a null result. Each get requests the
 * holder again, so the component's cached holder provider makes the view and controller share one
 * holder.
 */
package com.jalsavan.videomakerapp.activities.demo.di;

import com.jalsavan.videomakerapp.activities.demo.core.DemoActivityHolder;
import com.jalsavan.videomakerapp.activities.demo.core.DemoView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewProvider implements Provider<DemoView> {
    private final DemoModule module;
    private final Provider<DemoActivityHolder> holderProvider;

    public ViewProvider(DemoModule module, Provider<DemoActivityHolder> holderProvider) {
        this.module = module;
        this.holderProvider = holderProvider;
    }

    public static ViewProvider create(DemoModule module, Provider<DemoActivityHolder> holderProvider) {
        return new ViewProvider(module, holderProvider);
    }

    public static DemoView provideView(DemoModule module, DemoActivityHolder holder) {
        return Preconditions.checkNotNullFromProvides(module.provideDemoView(holder));
    }

    @Override
    public DemoView get() {
        return provideView(module, holderProvider.get());
    }
}
