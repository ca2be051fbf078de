/*
 * Binds the spacer row, whose layout is a single FrameLayout with no child views looked up, so the
 * binding exposes only that root. inflate creates the view, and bind casts it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.LayoutResourceIds;

public final class HolderCommonDialogSpaceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public HolderCommonDialogSpaceBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HolderCommonDialogSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogSpaceBinding bind(@NonNull View rootView) {
    // Without this check, a null root would cast without error and yield a binding whose root is
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    return new HolderCommonDialogSpaceBinding((FrameLayout) rootView);
  }
}
