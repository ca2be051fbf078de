/*
 * Binds layout_compass, a ConstraintLayout root with three image views. inflate builds the tree
 * and passes it to bind, which looks up the arrow, dot and wsne image ids in that order. bind
 * builds the holder only when all three are present, and names the first absent one in the thrown
 * exception.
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

public final class LayoutCompassBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCompassArrow;

  @NonNull
  public final ImageView ivCompassDot;

  @NonNull
  public final ImageView ivCompassWsne;

  /**
   * Only bind calls this constructor here, passing the root and the three views in lookup order.
   * Nothing checks the arguments, so the non-null annotations rely on callers.
   */
  public LayoutCompassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCompassArrow, @NonNull ImageView ivCompassDot,
      @NonNull ImageView ivCompassWsne) {
    this.rootView = rootView;
    this.ivCompassArrow = ivCompassArrow;
    this.ivCompassDot = ivCompassDot;
    this.ivCompassWsne = ivCompassWsne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters only; the addView
    // below attaches it and needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.layout_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompassBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // With only three lookups, an empty or unrelated root fails on iv_compass_arrow first, because
    // that id is set before the first search.
    missingId: {
      id = ResourceIds.iv_compass_arrow;
      ImageView ivCompassArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassArrow == null) {
        break missingId;
      }

      id = ResourceIds.iv_compass_dot;
      ImageView ivCompassDot = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassDot == null) {
        break missingId;
      }

      id = ResourceIds.iv_compass_wsne;
      ImageView ivCompassWsne = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassWsne == null) {
        break missingId;
      }

      return new LayoutCompassBinding((ConstraintLayout) rootView, ivCompassArrow, ivCompassDot,
          ivCompassWsne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
