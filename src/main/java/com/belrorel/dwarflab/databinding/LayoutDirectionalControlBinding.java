/*
 * Binds layout_directional_control, a ConstraintLayout root with four ImageViews named down, left,
 * right and up. inflate builds the tree and passes the root to bind. bind finds each one by an id
 * that carries the layout name as a suffix, in down, left, right, up order. It builds the holder
 * only when all four are present, and the first absent id ends binding with an exception naming
 * it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutDirectionalControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDirectionDown;

  @NonNull
  public final ImageView ivDirectionLeft;

  @NonNull
  public final ImageView ivDirectionRight;

  @NonNull
  public final ImageView ivDirectionUp;

  /**
   * The constructor only stores the views; bind passes them in the same down, left, right, up
   * order as its lookups.
   */
  public LayoutDirectionalControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDirectionDown, @NonNull ImageView ivDirectionLeft,
      @NonNull ImageView ivDirectionRight, @NonNull ImageView ivDirectionUp) {
    this.rootView = rootView;
    this.ivDirectionDown = ivDirectionDown;
    this.ivDirectionLeft = ivDirectionLeft;
    this.ivDirectionRight = ivDirectionRight;
    this.ivDirectionUp = ivDirectionUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDirectionalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters only; the addView
    // below attaches it and needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.layout_directional_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDirectionalControlBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Example: a root with the left, right and up views but no down view fails here at once,
      // naming iv_direction_down_layout_directional_control, because down is checked first.
      id = ResourceIds.iv_direction_down_layout_directional_control;
      ImageView ivDirectionDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionDown == null) {
        break missingId;
      }

      id = ResourceIds.iv_direction_left_layout_directional_control;
      ImageView ivDirectionLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionLeft == null) {
        break missingId;
      }

      id = ResourceIds.iv_direction_right_layout_directional_control;
      ImageView ivDirectionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionRight == null) {
        break missingId;
      }

      id = ResourceIds.iv_direction_up_layout_directional_control;
      ImageView ivDirectionUp = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionUp == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the four lookups, so a wrong root type shows up only
      // once every child has been found.
      return new LayoutDirectionalControlBinding((ConstraintLayout) rootView, ivDirectionDown,
          ivDirectionLeft, ivDirectionRight, ivDirectionUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
