/*
 * Binds the shared dialog shell layout to its root and three stacked LinearLayout groups, top,
 * center and bottom, so dialog code can add or fill content in each group. inflate creates the
 * view tree and passes it to bind, which resolves the groups by id and builds the binding. The
 * root must be a DialogBoundsLayout for the final cast to succeed.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.fragment.dialog.DialogBoundsLayout;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  public final DialogBoundsLayout rootView;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final LinearLayout centerGroup;

  @NonNull
  public final LinearLayout topGroup;

  public DialogCommonBinding(@NonNull DialogBoundsLayout rootView,
      @NonNull LinearLayout bottomGroup, @NonNull LinearLayout centerGroup,
      @NonNull LinearLayout topGroup) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.centerGroup = centerGroup;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public DialogBoundsLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent's layout params; it is added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottom, center, top; the first null result jumps past the return to the
    // exception below.
    missingId: {
      id = ResourceIds.bottomGroup;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = ResourceIds.centerGroup;
      LinearLayout centerGroup = ViewBindings.findChildViewById(rootView, id);
      if (centerGroup == null) {
        break missingId;
      }

      id = ResourceIds.topGroup;
      LinearLayout topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // Casting the root ties this binding to a DialogBoundsLayout root; another root type throws
      // ClassCastException.
      return new DialogCommonBinding((DialogBoundsLayout) rootView, bottomGroup, centerGroup,
          topGroup);
    }
    // id is the id of the group that was not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
