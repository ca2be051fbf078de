/*
 * Binds the dialog_product_activate layout to typed references. These include ConstraintLayout
 * helpers (two barriers and a guideline), a Lottie animation view, several image views and four
 * text views. inflate creates the tree and delegates to bind, which searches for fifteen required
 * ids in order. bind builds the holder only if all fifteen are present and otherwise throws with
 * the first missing id's name. Barrier and Guideline are required like any other view, so removing
 * one from the layout makes bind fail.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogProductActivateBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout given to bind. topTitleBar is a second, nested ConstraintLayout
   * found below it by id.
   */
  public final ConstraintLayout rootView;

  public final Barrier endBarrier;

  public final Guideline guideStart;

  /**
   * The AppCompatImageView fields are typed apart from the plain ImageView ones. The lookups cast
   * to these exact types, so changing a widget class in the layout without changing its field
   * throws ClassCastException in bind.
   */
  public final AppCompatImageView ivCancel;

  public final AppCompatImageView ivHelp;

  public final ImageView ivLoading;

  public final ImageView ivResult;

  public final LinearLayout llytActivate;

  public final LottieAnimationView lottieView;

  public final RelativeLayout rlytImage;

  public final Barrier startBarrier;

  public final ConstraintLayout topTitleBar;

  public final TextView tvActivate;

  public final TextView tvContent;

  public final TextView tvTip;

  public final TextView tvTitle;

  /**
   * Stores the references without checking them. Only instances built by bind are known to be
   * fully populated.
   */
  public DialogProductActivateBinding(ConstraintLayout rootView, Barrier endBarrier,
      Guideline guideStart, AppCompatImageView ivCancel, AppCompatImageView ivHelp,
      ImageView ivLoading, ImageView ivResult, LinearLayout llytActivate,
      LottieAnimationView lottieView, RelativeLayout rlytImage, Barrier startBarrier,
      ConstraintLayout topTitleBar, TextView tvActivate, TextView tvContent, TextView tvTip,
      TextView tvTitle) {
    this.rootView = rootView;
    this.endBarrier = endBarrier;
    this.guideStart = guideStart;
    this.ivCancel = ivCancel;
    this.ivHelp = ivHelp;
    this.ivLoading = ivLoading;
    this.ivResult = ivResult;
    this.llytActivate = llytActivate;
    this.lottieView = lottieView;
    this.rlytImage = rlytImage;
    this.startBarrier = startBarrier;
    this.topTitleBar = topTitleBar;
    this.tvActivate = tvActivate;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only contributes layout parameters and the dialog
    // root remains the view bound below.
    View root = inflater.inflate(LayoutResourceIds.dialog_product_activate, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductActivateBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks to the error path with id still set to the id just
    // searched.
    missingId: {
      // Layout helpers such as this barrier are required too, so the layout must keep them under
      // these ids or bind throws.
      id = ResourceIds.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = ResourceIds.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = ResourceIds.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = ResourceIds.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = ResourceIds.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = ResourceIds.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = ResourceIds.llyt_activate;
      LinearLayout llytActivate = ViewBindings.findChildViewById(rootView, id);
      if (llytActivate == null) {
        break missingId;
      }

      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.rlyt_image;
      RelativeLayout rlytImage = ViewBindings.findChildViewById(rootView, id);
      if (rlytImage == null) {
        break missingId;
      }

      id = ResourceIds.start_barrier;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      // Found by the same descendant search as the others, so views nested inside this bar are
      // also found directly from rootView, not through this reference.
      id = ResourceIds.top_title_bar;
      ConstraintLayout topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_activate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only when all fifteen lookups returned non-null. The cast of rootView to
      // ConstraintLayout happens here, after every lookup.
      return new DialogProductActivateBinding((ConstraintLayout) rootView, endBarrier, guideStart,
          ivCancel, ivHelp, ivLoading, ivResult, llytActivate, lottieView, rlytImage, startBarrier,
          topTitleBar, tvActivate, tvContent, tvTip, tvTitle);
    }
    // Reached only through a break. It maps the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a holder with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
