/*
 * Binds the toast row, whose whole layout is one AppCompatTextView exposed as root. inflate builds
 * the view and optionally adds it to parent, then bind null-checks and casts it.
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

public final class HolderCommonDialogToastBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView root;

  public HolderCommonDialogToastBinding(@NonNull AppCompatTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static HolderCommonDialogToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the inflater can compute layout params. Passing attachToParent
    // as true requires a non-null parent for the addView below.
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogToastBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the layout root is not an AppCompatTextView.
    return new HolderCommonDialogToastBinding((AppCompatTextView) rootView);
  }
}
