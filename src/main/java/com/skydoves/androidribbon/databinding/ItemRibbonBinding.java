/*
 * Wraps the inflated item_ribbon layout, holding its root LinearLayout and its ribbon_container
 * child so callers reach both without repeated lookups. Both inflate overloads end in bind, which
 * finds the child and casts the root.
 */
package com.skydoves.androidribbon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skydoves.androidribbon.R;

public final class ItemRibbonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ribbonContainer;

  private ItemRibbonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ribbonContainer) {
    this.rootView = rootView;
    this.ribbonContainer = ribbonContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRibbonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRibbonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view itself afterwards, so the result is
    // always the inflated root rather than the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_ribbon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRibbonBinding bind(@NonNull View rootView) {
    LinearLayout ribbonContainer = (LinearLayout) rootView.findViewById(R.id.ribbon_container);
    // A layout without ribbon_container fails here instead of giving a binding with a null field.
    if (ribbonContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ribbonContainer"));
    }
    // The root is cast, so bind needs a LinearLayout root; any other view type throws
    // ClassCastException.
    return new ItemRibbonBinding((LinearLayout) rootView, ribbonContainer);
  }
}
