/*
 * Writes the injected view and presenter straight into EditImageActivity's fields, which is why it
 * sits in the activity's package. DaggerEditImageComponent calls the view setter first.
 */
package com.jalsavan.videomakerapp.activities.editimage;

import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImagePresenter;
import com.jalsavan.videomakerapp.activities.editimage.mvp.EditImageView;

public final class EditImageActivityInjector {


    public static void injectView(EditImageActivity instance, EditImageView editImageView) {
        instance.editImageView=editImageView;
    }

    public static void injectPresenter(EditImageActivity instance, EditImagePresenter editImagePresenter) {
        instance.presenter=editImagePresenter;
    }
}
