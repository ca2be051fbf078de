/*
 * Holds nine child views of layout_stop_progress under its ConstraintLayout root: progress and
 * title texts, three LinearLayout sections, a state image, a FrameLayout mask and two scale texts.
 * inflate inflates detached, attaches to the parent when asked and always finishes with bind. bind
 * resolves the children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Otherwise it returns a binding whose final fields stay fixed.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout layout_stop_progress: the root and the views its users read.
 */
public final class LayoutStopProgressBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout; any other root class fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dotsProgress;

  @NonNull
  public final LinearLayout itemRunningLayoutStopProgress;

  @NonNull
  public final LinearLayout itemScaleInfo;

  @NonNull
  public final LinearLayout itemStopLayoutStopProgress;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final FrameLayout maskBackGround;

  /**
   * Typed as AppCompatTextView, unlike the plain TextView fields, so a plain TextView under
   * tv_scale_info fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvScaleInfo;

  @NonNull
  public final TextView tvScaleInfoCenter;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private LayoutStopProgressBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView dotsProgress,
      @NonNull LinearLayout itemRunningLayoutStopProgress,
      @NonNull LinearLayout itemScaleInfo,
      @NonNull LinearLayout itemStopLayoutStopProgress,
      @NonNull ImageView ivState,
      @NonNull FrameLayout maskBackGround,
      @NonNull AppCompatTextView tvScaleInfo,
      @NonNull TextView tvScaleInfoCenter,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dotsProgress = dotsProgress;
    this.itemRunningLayoutStopProgress = itemRunningLayoutStopProgress;
    this.itemScaleInfo = itemScaleInfo;
    this.itemStopLayoutStopProgress = itemStopLayoutStopProgress;
    this.ivState = ivState;
    this.maskBackGround = maskBackGround;
    this.tvScaleInfo = tvScaleInfo;
    this.tvScaleInfoCenter = tvScaleInfoCenter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStopProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStopProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is this layout's root; attaching by hand below
    // keeps the parent's layout params while still binding the right view.
    View root = inflater.inflate(LayoutResourceIds.layout_stop_progress, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStopProgressBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Labelled block: a null lookup breaks out with id holding the missing view's id, and success
    // returns from inside, so the code after the block runs only on a miss. Example: with iv_state
    // absent, the four views found before it are dropped and the message names iv_state.
    missingId: {
      id = ResourceIds.dots_progress;
      // The generic return type is taken from this variable, so a view of another class under
      // dots_progress raises a ClassCastException here.
      TextView dotsProgress = ViewBindings.findChildViewById(rootView, id);
      if (dotsProgress == null) {
        break missingId;
      }

      id = ResourceIds.item_running_layout_stop_progress;
      LinearLayout itemRunningLayoutStopProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemRunningLayoutStopProgress == null) {
        break missingId;
      }

      id = ResourceIds.item_scale_info;
      LinearLayout itemScaleInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemScaleInfo == null) {
        break missingId;
      }

      id = ResourceIds.item_stop_layout_stop_progress;
      LinearLayout itemStopLayoutStopProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemStopLayoutStopProgress == null) {
        break missingId;
      }

      id = ResourceIds.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = ResourceIds.maskBackGround;
      FrameLayout maskBackGround = ViewBindings.findChildViewById(rootView, id);
      if (maskBackGround == null) {
        break missingId;
      }

      id = ResourceIds.tv_scale_info;
      AppCompatTextView tvScaleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleInfo == null) {
        break missingId;
      }

      id = ResourceIds.tv_scale_info_center;
      TextView tvScaleInfoCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleInfoCenter == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The three LinearLayouts and the TextViews share types, so the argument order must match
      // the constructor's parameters exactly; a swap would compile and bind the wrong views.
      return new LayoutStopProgressBinding(
          (ConstraintLayout) rootView,
          dotsProgress,
          itemRunningLayoutStopProgress,
          itemScaleInfo,
          itemStopLayoutStopProgress,
          ivState,
          maskBackGround,
          tvScaleInfo,
          tvScaleInfoCenter,
          tvTitle);
    }
    // getResourceName converts the id left in id after the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
