/*
 * Wraps a layout whose only view is an AppCompatTextView root, with no children to look up.
 * inflate builds it detached, adds it to parent when attachToParent is true, then passes it to
 * bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import unnamed.LayoutResourceIds;

public final class HolderCommonDialogBorderButtonBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public HolderCommonDialogBorderButtonBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonDialogBorderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_border_button, parent, false);
    // addView needs a non-null parent here; parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogBorderButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new HolderCommonDialogBorderButtonBinding((AppCompatTextView) rootView);
  }
}
