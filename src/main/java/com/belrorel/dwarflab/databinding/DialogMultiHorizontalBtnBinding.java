/*
 * Binds the dialog_multi_horizontal_btn layout, whose root is a MaterialCardView. inflate creates
 * the tree and calls bind. bind first casts the root, then resolves nine children by id in a fixed
 * order before building the binding. If any child is absent, bind stops with a
 * NullPointerException that names its resource, so a returned binding holds every field non-null.
 * The root is exposed twice, as rootView and rootCard.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class DialogMultiHorizontalBtnBinding implements ViewBinding {
  /**
   * Refers to the same object as rootCard; bind sets both from the one cast root, and getRoot
   * returns this one.
   */
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Not found by id: bind assigns the root itself, so any change made through this field also
   * shows through rootView.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final LinearLayout itemAction;

  @NonNull
  public final ImageView ivTitleDialogTip;

  @NonNull
  public final View lineCenter;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvContentDialogTip;

  @NonNull
  public final TextView tvContentTip;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitleDialogTip;

  /**
   * Assigns each reference directly and does no lookups, so code that builds an instance by hand
   * must supply views that belong together itself.
   */
  public DialogMultiHorizontalBtnBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView rootCard, @NonNull LinearLayout itemAction,
      @NonNull ImageView ivTitleDialogTip, @NonNull View lineCenter, @NonNull View lineTop,
      @NonNull TextView tvContentDialogTip, @NonNull TextView tvContentTip,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive,
      @NonNull TextView tvTitleDialogTip) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.itemAction = itemAction;
    this.ivTitleDialogTip = ivTitleDialogTip;
    this.lineCenter = lineCenter;
    this.lineTop = lineTop;
    this.tvContentDialogTip = tvContentDialogTip;
    this.tvContentTip = tvContentTip;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitleDialogTip = tvTitleDialogTip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiHorizontalBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params. Attaching is left to the addView that
    // follows, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_multi_horizontal_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiHorizontalBtnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView fails with a
      // ClassCastException before any missing-id check is made.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = ViewIds.item_action;
      LinearLayout itemAction = ViewBindings.findChildViewById(rootView, id);
      if (itemAction == null) {
        break missingId;
      }

      id = ViewIds.iv_title_dialog_tip;
      ImageView ivTitleDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDialogTip == null) {
        break missingId;
      }

      id = ViewIds.line_center;
      // lineCenter and lineTop are typed as plain View, so any kind of view that carries these ids
      // passes the lookup without a cast error.
      View lineCenter = ViewBindings.findChildViewById(rootView, id);
      if (lineCenter == null) {
        break missingId;
      }

      id = ViewIds.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = ViewIds.tv_content_dialog_tip;
      TextView tvContentDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialogTip == null) {
        break missingId;
      }

      id = ViewIds.tv_content_tip;
      TextView tvContentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTip == null) {
        break missingId;
      }

      id = ViewIds.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = ViewIds.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = ViewIds.tv_title_dialog_tip;
      TextView tvTitleDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogTip == null) {
        break missingId;
      }

      return new DialogMultiHorizontalBtnBinding((MaterialCardView) rootView, rootCard, itemAction,
          ivTitleDialogTip, lineCenter, lineTop, tvContentDialogTip, tvContentTip, tvNegative,
          tvPositive, tvTitleDialogTip);
    }
    // id still holds the lookup that failed. For example, a layout lacking only tv_positive passes
    // the first seven checks, breaks at the eighth and reports the resource name of tv_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
