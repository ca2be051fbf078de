package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout view_preview_border: the root and the views its users read.
 */
public final class ViewPreviewBorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomLeft;

  @NonNull
  public final View viewBottomRight;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewLeftBottom;

  @NonNull
  public final View viewLeftTop;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewRightBottom;

  @NonNull
  public final View viewRightTop;

  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewTopLeft;

  @NonNull
  public final View viewTopRight;

  private ViewPreviewBorderBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View viewBottom,
      @NonNull View viewBottomLeft,
      @NonNull View viewBottomRight,
      @NonNull View viewLeft,
      @NonNull View viewLeftBottom,
      @NonNull View viewLeftTop,
      @NonNull View viewRight,
      @NonNull View viewRightBottom,
      @NonNull View viewRightTop,
      @NonNull View viewTop,
      @NonNull View viewTopLeft,
      @NonNull View viewTopRight) {
    this.rootView = rootView;
    this.viewBottom = viewBottom;
    this.viewBottomLeft = viewBottomLeft;
    this.viewBottomRight = viewBottomRight;
    this.viewLeft = viewLeft;
    this.viewLeftBottom = viewLeftBottom;
    this.viewLeftTop = viewLeftTop;
    this.viewRight = viewRight;
    this.viewRightBottom = viewRightBottom;
    this.viewRightTop = viewRightTop;
    this.viewTop = viewTop;
    this.viewTopLeft = viewTopLeft;
    this.viewTopRight = viewTopRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviewBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.view_preview_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewBorderBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    missingId: {
      id = ResourceIds.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = ResourceIds.view_bottom_left;
      View viewBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLeft == null) {
        break missingId;
      }

      id = ResourceIds.view_bottom_right;
      View viewBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomRight == null) {
        break missingId;
      }

      id = ResourceIds.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = ResourceIds.view_left_bottom;
      View viewLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftBottom == null) {
        break missingId;
      }

      id = ResourceIds.view_left_top;
      View viewLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftTop == null) {
        break missingId;
      }

      id = ResourceIds.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = ResourceIds.view_right_bottom;
      View viewRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewRightBottom == null) {
        break missingId;
      }

      id = ResourceIds.view_right_top;
      View viewRightTop = ViewBindings.findChildViewById(rootView, id);
      if (viewRightTop == null) {
        break missingId;
      }

      id = ResourceIds.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = ResourceIds.view_top_left;
      View viewTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLeft == null) {
        break missingId;
      }

      id = ResourceIds.view_top_right;
      View viewTopRight = ViewBindings.findChildViewById(rootView, id);
      if (viewTopRight == null) {
        break missingId;
      }

      return new ViewPreviewBorderBinding(
          (ConstraintLayout) rootView,
          viewBottom,
          viewBottomLeft,
          viewBottomRight,
          viewLeft,
          viewLeftBottom,
          viewLeftTop,
          viewRight,
          viewRightBottom,
          viewRightTop,
          viewTop,
          viewTopLeft,
          viewTopRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
