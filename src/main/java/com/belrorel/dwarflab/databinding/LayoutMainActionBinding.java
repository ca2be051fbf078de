/*
 * Gives typed, final references to the layout_main_action tree: a ConstraintLayout root, two
 * ExposureCircleView children, four ImageViews and a LoadingView. inflate creates the tree
 * detached from any parent, adds it to the parent only on request, and passes the new root to
 * bind. bind resolves the seven children one after another and builds the instance only when none
 * is absent. Otherwise it throws with the resource name of the first missing ID.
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

import com.belrorel.dwarflab.ui.widget.camera.control.ExposureCircleView;
import com.belrorel.dwarflab.ui.widget.camera.control.LoadingView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutMainActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExposureCircleView ecvLongPress;

  @NonNull
  public final ExposureCircleView ecvOuterBackground;

  @NonNull
  public final ImageView ivCenterBackground;

  @NonNull
  public final ImageView ivForeground;

  @NonNull
  public final ImageView ivLongTouch;

  @NonNull
  public final ImageView ivOuterBackground;

  @NonNull
  public final LoadingView loadingLayoutMainAction;

  public LayoutMainActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExposureCircleView ecvLongPress, @NonNull ExposureCircleView ecvOuterBackground,
      @NonNull ImageView ivCenterBackground, @NonNull ImageView ivForeground,
      @NonNull ImageView ivLongTouch, @NonNull ImageView ivOuterBackground,
      @NonNull LoadingView loadingLayoutMainAction) {
    this.rootView = rootView;
    this.ecvLongPress = ecvLongPress;
    this.ecvOuterBackground = ecvOuterBackground;
    this.ivCenterBackground = ivCenterBackground;
    this.ivForeground = ivForeground;
    this.ivLongTouch = ivLongTouch;
    this.ivOuterBackground = ivOuterBackground;
    this.loadingLayoutMainAction = loadingLayoutMainAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself and leaves attachment to the explicit addView
    // below, so bind always receives this layout's root.
    View root = inflater.inflate(LayoutIds.layout_main_action, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; when attachToParent is false, parent may be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainActionBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // After any break, id holds the ID whose lookup returned null, and the code after the block
    // turns it into the error message.
    missingId: {
      id = ViewIds.ecv_long_press;
      // The two ExposureCircleView lookups come first, so if one of them is missing it is the one
      // reported, even when later views are also absent.
      ExposureCircleView ecvLongPress = ViewBindings.findChildViewById(rootView, id);
      if (ecvLongPress == null) {
        break missingId;
      }

      id = ViewIds.ecv_outer_background;
      ExposureCircleView ecvOuterBackground = ViewBindings.findChildViewById(rootView, id);
      if (ecvOuterBackground == null) {
        break missingId;
      }

      id = ViewIds.iv_center_background;
      ImageView ivCenterBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterBackground == null) {
        break missingId;
      }

      id = ViewIds.iv_foreground;
      ImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivForeground == null) {
        break missingId;
      }

      id = ViewIds.iv_long_touch;
      ImageView ivLongTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivLongTouch == null) {
        break missingId;
      }

      id = ViewIds.iv_outer_background;
      ImageView ivOuterBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivOuterBackground == null) {
        break missingId;
      }

      id = ViewIds.loading_layout_main_action;
      // Last lookup; success here means all seven children were found.
      LoadingView loadingLayoutMainAction = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutMainAction == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the bound view is of
      // a different type.
      return new LayoutMainActionBinding((ConstraintLayout) rootView, ecvLongPress,
          ecvOuterBackground, ivCenterBackground, ivForeground, ivLongTouch, ivOuterBackground,
          loadingLayoutMainAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whichever view is missing; the message carries the
    // resource name, for example one ending in id/iv_foreground.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
