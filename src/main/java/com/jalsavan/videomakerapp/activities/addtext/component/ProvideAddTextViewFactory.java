package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView;

/**
 * Supplies the AddTextView through the module's provideView, built from an
 * AddTextContextModel.
 */
public final class ProvideAddTextViewFactory implements javax.inject.Provider<AddTextView>
{
    private final AddTextModule module;
    private final javax.inject.Provider<AddTextContextModel> modelProvider;

    public ProvideAddTextViewFactory(final AddTextModule module, final javax.inject.Provider<AddTextContextModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static ProvideAddTextViewFactory create(final AddTextModule module, final javax.inject.Provider<AddTextContextModel> modelProvider) {
        return new ProvideAddTextViewFactory(module, modelProvider);
    }

    public static AddTextView provideAddTextView(final AddTextModule instance, final AddTextContextModel model) {
        final AddTextView provideAddTextView = instance.provideView(model);
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddTextView);
        return provideAddTextView;
    }

    @Override
    public AddTextView get() {
        // Each get asks modelProvider for a model, so the view is built from whatever that
        // provider returns at call time.
        return provideAddTextView(this.module, this.modelProvider.get());
    }
}
