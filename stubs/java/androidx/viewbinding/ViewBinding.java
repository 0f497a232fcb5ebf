/*
 * Stands for androidx.databinding:viewbinding (Google Maven only), the one interface that the
 * colour picker library's generated layout bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of a layout's views; getRoot is the layout's outermost view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
