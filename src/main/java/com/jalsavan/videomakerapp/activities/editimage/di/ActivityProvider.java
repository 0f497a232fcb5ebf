/*
 * Returns the EditImageActivity held by the module and throws NullPointerException if the module
 * gives null. DaggerEditImageComponent wraps it in DoubleCheck, so every later call returns the
 * same activity.
 */
package com.jalsavan.videomakerapp.activities.editimage.di;

import com.jalsavan.videomakerapp.activities.editimage.EditImageActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the activity that NavigatorProvider turns into the navigator.
 */
public final class ActivityProvider implements Provider<EditImageActivity> {
    private final EditImageModule module;

    public ActivityProvider(EditImageModule module) {
        this.module = module;
    }

    public static ActivityProvider create(EditImageModule module) {
        return new ActivityProvider(module);
    }

    public static EditImageActivity provideActivity(EditImageModule module) {
        return Preconditions.checkNotNullFromProvides(module.getActivity());
    }

    @Override
    public EditImageActivity get() {
        return provideActivity(module);
    }
}
