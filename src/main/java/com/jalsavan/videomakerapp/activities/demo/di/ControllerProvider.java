package com.jalsavan.videomakerapp.activities.demo.di;

import com.jalsavan.videomakerapp.activities.demo.core.DemoActivityHolder;
import com.jalsavan.videomakerapp.activities.demo.core.DemoController;
import com.jalsavan.videomakerapp.activities.demo.core.DemoView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the controller from the shared holder and view. get() resolves the holder before the
 * view.
 */
public final class ControllerProvider implements Provider<DemoController> {
    private final DemoModule module;
    private final Provider<DemoActivityHolder> presenterProvider;
    private final Provider<DemoView> viewProvider;

    public ControllerProvider(DemoModule module, Provider<DemoActivityHolder> presenterProvider, Provider<DemoView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static ControllerProvider create(DemoModule module, Provider<DemoActivityHolder> presenterProvider, Provider<DemoView> viewProvider) {
        return new ControllerProvider(module, presenterProvider, viewProvider);
    }

    /**
     * The module builds the controller from the holder and view. A null result throws here instead
     * of reaching the activity.
     */
    public static DemoController provideController(DemoModule module, DemoActivityHolder holder, DemoView view) {
        return Preconditions.checkNotNullFromProvides(module.provideDemoPresenter(holder, view));
    }

    @Override
    public DemoController get() {
        return provideController(module, presenterProvider.get(), viewProvider.get());
    }
}
