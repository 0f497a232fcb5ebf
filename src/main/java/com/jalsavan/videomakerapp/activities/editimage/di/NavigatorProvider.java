/*
 * Builds the EditImageNavigator by passing the activity from its provider to the module's
 * createNavigator, and throws NullPointerException on a null result. Each get asks the activity
 * provider again. The component wraps both providers in DoubleCheck, so it makes the navigator and
 * the activity once each.
 */
package com.jalsavan.videomakerapp.activities.editimage.di;

import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageNavigator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigatorProvider implements Provider<EditImageNavigator> {
    private final EditImageModule                           module;
    private final Provider<EditImageActivity> activityProvider;

    public NavigatorProvider(EditImageModule module,
            Provider<EditImageActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static NavigatorProvider create(EditImageModule module,
            Provider<EditImageActivity> activityProvider) {
        return new NavigatorProvider(module, activityProvider);
    }

    /**
     * Static path for callers that already hold the module and the activity.
     */
    public static EditImageNavigator provideNavigator(EditImageModule module,
                                               EditImageActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.createNavigator(activity));
    }

    @Override
    public EditImageNavigator get() {
        return provideNavigator(module, activityProvider.get());
    }
}
