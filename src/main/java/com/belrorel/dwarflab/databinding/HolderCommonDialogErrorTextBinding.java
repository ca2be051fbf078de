/*
 * Wraps a layout made of one AppCompatTextView and exposes it as both rootView and errorText.
 * inflate builds the view detached, adds it to parent on request, then calls bind, which does no
 * child lookup.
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

public final class HolderCommonDialogErrorTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView errorText;

  public HolderCommonDialogErrorTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView errorText) {
    this.rootView = rootView;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonDialogErrorTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_error_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogErrorTextBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException labelled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // errorText is the root itself, so both fields reference one view; a root of another type
    // fails this cast.
    AppCompatTextView errorText = (AppCompatTextView) rootView;

    return new HolderCommonDialogErrorTextBinding((AppCompatTextView) rootView, errorText);
  }
}
