/*
 * Wraps an inflated dialog_bottom_tip view and holds direct references to its two cards, its
 * divider, its scroll container and four text views. Both inflate overloads end in bind. bind
 * looks up each view by id under the root and builds the binding only when all eight are found.
 * Otherwise it throws, naming the first id that was not found. An instance keeps nothing but these
 * final references, so after bind succeeds its fields can be read without further checks.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * View binding for layout dialog_bottom_tip: the root and the views its users read.
 */
public final class DialogBottomTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardBottom;

  @NonNull
  public final MaterialCardView cardTop;

  @NonNull
  public final View lineView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCancelDialogTip;

  @NonNull
  public final TextView tvConfirmDialogTip;

  @NonNull
  public final TextView tvContentDialogTip;

  @NonNull
  public final TextView tvTitleDialogTip;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private DialogBottomTipBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardBottom,
      @NonNull MaterialCardView cardTop,
      @NonNull View lineView,
      @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCancelDialogTip,
      @NonNull TextView tvConfirmDialogTip,
      @NonNull TextView tvContentDialogTip,
      @NonNull TextView tvTitleDialogTip) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.cardTop = cardTop;
    this.lineView = lineView;
    this.scrollView = scrollView;
    this.tvCancelDialogTip = tvCancelDialogTip;
    this.tvConfirmDialogTip = tvConfirmDialogTip;
    this.tvContentDialogTip = tvContentDialogTip;
    this.tvTitleDialogTip = tvTitleDialogTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the layout's root params are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so that the returned view is the layout root and not the parent. The
    // parent, if given, still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(LayoutResourceIds.dialog_bottom_tip, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomTipBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, so the return is
    // reached only when all eight views exist. For example, if scroll_view is absent, id holds
    // ResourceIds.scroll_view at the break, and that name appears in the message.
    missingId: {
      id = ViewIds.card_bottom;
      MaterialCardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = ViewIds.card_top;
      MaterialCardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = ResourceIds.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel_dialog_tip;
      TextView tvCancelDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialogTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm_dialog_tip;
      TextView tvConfirmDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDialogTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_content_dialog_tip;
      TextView tvContentDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialogTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_dialog_tip;
      TextView tvTitleDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogTip == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DialogBottomTipBinding(
          (ConstraintLayout) rootView,
          cardBottom,
          cardTop,
          lineView,
          scrollView,
          tvCancelDialogTip,
          tvConfirmDialogTip,
          tvContentDialogTip,
          tvTitleDialogTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
