/*
 * Binds an input row: a LinearLayout root holding an AppCompatEditText under edit and a counter
 * text view under editCount. bind looks up edit first and editCount second, so when both are
 * absent only edit is named in the thrown NullPointerException. inflate supplies a detached root
 * and adds it to parent only when asked.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderCommonDialogEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView editCountText;

  public HolderCommonDialogEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatTextView editCountText) {
    this.rootView = rootView;
    this.editText = editText;
    this.editCountText = editCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonDialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the root as the returned view; when attachToParent is true below,
    // parent must be non-null.
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each step writes id before searching, so the failure path knows which child was absent.
    missingId: {
      id = ResourceIds.edit;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.editCount;
      AppCompatTextView editCountText = ViewBindings.findChildViewById(rootView, id);
      if (editCountText == null) {
        break missingId;
      }

      return new HolderCommonDialogEditBinding((LinearLayout) rootView, editText, editCountText);
    }
    // getResourceName resolves the stored ID to its entry name, so the message reads in layout
    // terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
