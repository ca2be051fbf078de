/*
 * Binds the close icon, mode list and title of the dialog_cam_mode_select layout under a
 * ConstraintLayout root; inflate creates the tree, and bind looks up the three views, throwing on
 * the first one it cannot find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogCamModeSelectBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView ivClose;

  public final RecyclerView rvMode;

  public final TextView tvTitle;

  public DialogCamModeSelectBinding(ConstraintLayout root, ImageView ivClose,
      RecyclerView rvMode, TextView tvTitle) {
    this.root = root;
    this.ivClose = ivClose;
    this.rvMode = rvMode;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static DialogCamModeSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_cam_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast in the final return fails with
   * ClassCastException otherwise.
   */
  public static DialogCamModeSelectBinding bind(View rootView) {
    // Each lookup leaves its ID in id, so the first missing view can be reported.
    int id;
    missingId: {
      // The IDs here are snake_case while the fields are camelCase, so renaming a field leaves the
      // lookup unchanged.
      id = ResourceIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.rv_mode;
      RecyclerView rvMode = ViewBindings.findChildViewById(rootView, id);
      if (rvMode == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when ivClose, rvMode and tvTitle were all found.
      return new DialogCamModeSelectBinding((ConstraintLayout) rootView, ivClose, rvMode, tvTitle);
    }
    // id holds the first missing ID; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
