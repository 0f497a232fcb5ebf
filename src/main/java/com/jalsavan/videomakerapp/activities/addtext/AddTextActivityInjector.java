/*
 * Writes a presenter and a view straight into an AddTextActivity's fields, so
 * DaggerAddTextComponent in the component subpackage can fill them.
 */
package com.jalsavan.videomakerapp.activities.addtext;

import com.jalsavan.videomakerapp.activities.addtext.edit.AddTextView;
import com.jalsavan.videomakerapp.activities.addtext.edit.TextStickerPresenter;

public final class AddTextActivityInjector {
    public static void injectPresenter(final AddTextActivity instance, final TextStickerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectView(final AddTextActivity instance, final AddTextView view) {
        instance.view = view;
    }
}
