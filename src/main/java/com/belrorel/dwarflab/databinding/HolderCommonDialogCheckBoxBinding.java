/*
 * Wraps a layout that consists of a single AppCompatCheckBox root, and no child views are
 * searched. inflate creates the view detached, adds it to parent only on request, then hands it to
 * bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import unnamed.LayoutResourceIds;

public final class HolderCommonDialogCheckBoxBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckBox rootView;

  public HolderCommonDialogCheckBoxBinding(@NonNull AppCompatCheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonDialogCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogCheckBoxBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException labelled rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a check box.
    return new HolderCommonDialogCheckBoxBinding((AppCompatCheckBox) rootView);
  }
}
