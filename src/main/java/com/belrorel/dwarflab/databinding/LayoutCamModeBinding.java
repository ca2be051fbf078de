/*
 * Binds a ConstraintLayout whose only required child is a RecyclerView with id rv_layout_cam_mode.
 * inflate creates the tree from a layout resource, then bind checks for that child before building
 * the binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutCamModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLayoutCamMode;

  public LayoutCamModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLayoutCamMode) {
    this.rootView = rootView;
    this.rvLayoutCamMode = rvLayoutCamMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and it is added to only when attachToParent is true; in
    // that case it must be non-null.
    View root = inflater.inflate(LayoutIds.layout_cam_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamModeBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    // With a single lookup, this block either returns or breaks with id set to rv_layout_cam_mode,
    // so that is the only name the exception can report.
    missingId: {
      id = ViewIds.rv_layout_cam_mode;
      RecyclerView rvLayoutCamMode = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutCamMode == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new LayoutCamModeBinding((ConstraintLayout) rootView, rvLayoutCamMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
