/*
 * Wraps the single-button dialog row, whose whole layout is one AppCompatTextView, so callers
 * reach that view through root or getRoot(). inflate builds the view from the layout resource and
 * hands it to bind, which only checks for null and casts.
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

public final class HolderCommonDialogOneButtonBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView root;

  public HolderCommonDialogOneButtonBinding(@NonNull AppCompatTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static HolderCommonDialogOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. The view is then
    // added by hand only when requested, so one code path serves both cases.
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogOneButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root of any other type fails here with ClassCastException, not with the missing-view
    // NullPointerException the multi-child bindings throw.
    return new HolderCommonDialogOneButtonBinding((AppCompatTextView) rootView);
  }
}
