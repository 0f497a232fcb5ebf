/*
 * Supplies a TextStickerPresenter by handing a model and a view to AddTextModule.providePresenter.
 * get pulls values from the two providers on each call and passes them to the static
 * provideAddTextPresenter. That method makes the module call and rejects a null result.
 */
package com.jalsavan.videomakerapp.activities.addtext.component;

import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextContextModel;
import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView;
import com.jalsavan.videomakerapp.activities.addtext.edit.TextStickerPresenter;

public final class ProvideAddTextPresenterFactory implements javax.inject.Provider<TextStickerPresenter>
{
    private final AddTextModule module;
    private final javax.inject.Provider<AddTextView> viewProvider;
    private final javax.inject.Provider<AddTextContextModel> modelProvider;

    /**
     * The parameters arrive in model, view order, matching providePresenter's argument order.
     */
    public ProvideAddTextPresenterFactory(final AddTextModule module, final javax.inject.Provider<AddTextContextModel> modelProvider, final javax.inject.Provider<AddTextView> viewProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    public static ProvideAddTextPresenterFactory create(final AddTextModule module, final javax.inject.Provider<AddTextContextModel> modelProvider, final javax.inject.Provider<AddTextView> viewProvider) {
        return new ProvideAddTextPresenterFactory(module, modelProvider, viewProvider);
    }

    public static TextStickerPresenter provideAddTextPresenter(final AddTextModule instance, final AddTextContextModel model, final AddTextView view) {
        final TextStickerPresenter provideAddTextPresenter = instance.providePresenter(model, view);
        // Throws NullPointerException when providePresenter returns null, so this method never
        // yields null.
        dagger.internal.Preconditions.checkNotNullFromProvides(provideAddTextPresenter);
        return provideAddTextPresenter;
    }

    @Override
    public TextStickerPresenter get() {
        // This factory caches nothing. DaggerAddTextComponent wraps it in DoubleCheck, so within
        // that component providePresenter runs only once.
        return provideAddTextPresenter(this.module, this.modelProvider.get(), this.viewProvider.get());
    }
}
