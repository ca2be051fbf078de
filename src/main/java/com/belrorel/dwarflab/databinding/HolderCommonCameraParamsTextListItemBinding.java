/*
 * Wraps a layout made of one AppCompatTextView and exposes that view as both rootView and
 * textView. inflate creates it detached, adds it to parent only when asked, then calls bind, which
 * searches for nothing.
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

public final class HolderCommonCameraParamsTextListItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  public HolderCommonCameraParamsTextListItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonCameraParamsTextListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_camera_params_text_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonCameraParamsTextListItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException labelled rootView even when a caller ignores
    // the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself; any other view type fails this cast with
    // ClassCastException.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new HolderCommonCameraParamsTextListItemBinding((AppCompatTextView) rootView, textView);
  }
}
