/*
 * Binds the text row, whose layout root is itself the text view, so root and textView refer to one
 * AppCompatTextView. inflate creates the view, and bind casts it twice.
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

public final class HolderCommonDialogTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView root;

  /**
   * Not a child view: bind assigns the root itself here, so changes made through textView and
   * through root affect the same widget.
   */
  @NonNull
  public final AppCompatTextView textView;

  public HolderCommonDialogTextBinding(@NonNull AppCompatTextView root,
      @NonNull AppCompatTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static HolderCommonDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the text view is the root.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new HolderCommonDialogTextBinding((AppCompatTextView) rootView, textView);
  }
}
