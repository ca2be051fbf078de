/*
 * Binds an action strip of five ImageViews inside a ConstraintLayout root. bind looks up the five
 * images by id in a set order and then builds the binding; inflate is a shortcut that first
 * creates the tree from a layout resource. The root is exposed twice, as rootView and as
 * actionLayout. Both fields refer to one object, so a change made through either field affects the
 * same view.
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

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutCamActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same instance as rootView; bind takes both from the one root argument.
   */
  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ImageView ivLeftCenterBtn;

  @NonNull
  public final ImageView ivOpenAlbum;

  @NonNull
  public final ImageView ivPhotographyCancel;

  @NonNull
  public final ImageView ivPhotographyGuide;

  @NonNull
  public final ImageView ivPhotographyPip;

  /**
   * The parameters come in a different order from the field declarations, with actionLayout last,
   * so positional calls must follow this signature rather than the field list.
   */
  public LayoutCamActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeftCenterBtn,
      @NonNull ImageView ivOpenAlbum, @NonNull ImageView ivPhotographyCancel,
      @NonNull ImageView ivPhotographyGuide, @NonNull ImageView ivPhotographyPip,
      @NonNull ConstraintLayout actionLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.ivLeftCenterBtn = ivLeftCenterBtn;
    this.ivOpenAlbum = ivOpenAlbum;
    this.ivPhotographyCancel = ivPhotographyCancel;
    this.ivPhotographyGuide = ivPhotographyGuide;
    this.ivPhotographyPip = ivPhotographyPip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is inflated without being attached, so the same bind path serves both
    // attached and detached results.
    View root = inflater.inflate(LayoutIds.layout_cam_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamActionBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    // If all five images are found, control leaves through the return inside this block. The code
    // after the block runs only after a break, so it always has a failing id to report.
    missingId: {
      id = ViewIds.iv_left_center_btn;
      ImageView ivLeftCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftCenterBtn == null) {
        break missingId;
      }

      id = ViewIds.iv_open_album;
      ImageView ivOpenAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenAlbum == null) {
        break missingId;
      }

      id = ViewIds.iv_photography_cancel;
      ImageView ivPhotographyCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotographyCancel == null) {
        break missingId;
      }

      id = ViewIds.iv_photography_guide;
      ImageView ivPhotographyGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotographyGuide == null) {
        break missingId;
      }

      id = ViewIds.iv_photography_pip;
      ImageView ivPhotographyPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotographyPip == null) {
        break missingId;
      }

      // findChildViewById searches below the root but not the root itself, so the root is taken by
      // a cast instead of a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout actionLayout = (ConstraintLayout) rootView;

      return new LayoutCamActionBinding((ConstraintLayout) rootView, ivLeftCenterBtn,
          ivOpenAlbum, ivPhotographyCancel, ivPhotographyGuide, ivPhotographyPip, actionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
