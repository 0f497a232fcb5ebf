/*
 * Makes the DemoController by passing a holder and a view to the module's provideDemoPresenter,
 * rejecting a null result. get draws values from both providers on every call, and the component
 * wraps those providers so they return cached instances.
 */
package com.jalsavan.videomakerapp.activities.demo.di;

import com.jalsavan.videomakerapp.activities.demo.core.DemoActivityHolder;
import com.jalsavan.videomakerapp.activities.demo.core.DemoController;
import com.jalsavan.videomakerapp.activities.demo.core.DemoView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerProvider implements Provider<DemoController> {
    private final DemoModule module;
    private final Provider<DemoActivityHolder> holderProvider;
    private final Provider<DemoView> viewProvider;

    public ControllerProvider(DemoModule module, Provider<DemoActivityHolder> holderProvider, Provider<DemoView> viewProvider) {
        this.module = module;
        this.holderProvider = holderProvider;
        this.viewProvider = viewProvider;
    }

    public static ControllerProvider create(DemoModule module, Provider<DemoActivityHolder> holderProvider, Provider<DemoView> viewProvider) {
        return new ControllerProvider(module, holderProvider, viewProvider);
    }

    /**
     * Static, so the controller can be built from ready values without a provider. It throws
     * NullPointerException if the module returns null.
     */
    public static DemoController provideController(DemoModule module, DemoActivityHolder holder, DemoView view) {
        return Preconditions.checkNotNullFromProvides(module.provideDemoPresenter(holder, view));
    }

    @Override
    public DemoController get() {
        return provideController(module, holderProvider.get(), viewProvider.get());
    }
}
