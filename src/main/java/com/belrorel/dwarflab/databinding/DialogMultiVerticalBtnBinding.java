/*
 * Binds the dialog_multi_vertical_btn layout, whose root is a MaterialCardView. Three of its
 * children are also MaterialCardViews, and six are TextViews. inflate creates the tree and calls
 * bind. bind casts the root, then looks up the eight children in a fixed order and only then
 * constructs the binding. If any lookup fails, bind throws a NullPointerException that names the
 * first missing resource, so no partly filled binding is ever returned.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class DialogMultiVerticalBtnBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Set by bind from the cast root, so this field and rootView are one object.
   */
  @NonNull
  public final MaterialCardView rootCard;

  /**
   * itemNegative, itemNeutral and itemPositive are resolved by id as MaterialCardView. A view with
   * one of these ids but of another class would fail with a cast error, not with a missing-id
   * message.
   */
  @NonNull
  public final MaterialCardView itemNegative;

  @NonNull
  public final MaterialCardView itemNeutral;

  @NonNull
  public final MaterialCardView itemPositive;

  @NonNull
  public final TextView tvContentDialogTip;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvNeutral;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitleDialogTip;

  /**
   * Takes every view ready-made and does no checking; bind is what enforces that each one exists
   * in the inflated tree.
   */
  public DialogMultiVerticalBtnBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView rootCard, @NonNull MaterialCardView itemNegative,
      @NonNull MaterialCardView itemNeutral, @NonNull MaterialCardView itemPositive,
      @NonNull TextView tvContentDialogTip, @NonNull TextView tvNegative,
      @NonNull TextView tvNeutral, @NonNull TextView tvPositive,
      @NonNull TextView tvTitleDialogTip) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.itemNegative = itemNegative;
    this.itemNeutral = itemNeutral;
    this.itemPositive = itemPositive;
    this.tvContentDialogTip = tvContentDialogTip;
    this.tvNegative = tvNegative;
    this.tvNeutral = tvNeutral;
    this.tvPositive = tvPositive;
    this.tvTitleDialogTip = tvTitleDialogTip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiVerticalBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params without attaching it. The
    // addView call does the attaching, so attachToParent set to true with a null parent throws
    // there.
    View root = inflater.inflate(LayoutIds.dialog_multi_vertical_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiVerticalBtnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The root is cast first, so a root of the wrong type fails with a ClassCastException before
      // any child is searched for.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = ViewIds.item_negative;
      // findChildViewById searches only below the root, so an id carried by the root itself is not
      // matched.
      MaterialCardView itemNegative = ViewBindings.findChildViewById(rootView, id);
      if (itemNegative == null) {
        break missingId;
      }

      id = ViewIds.item_neutral;
      MaterialCardView itemNeutral = ViewBindings.findChildViewById(rootView, id);
      if (itemNeutral == null) {
        break missingId;
      }

      id = ViewIds.item_positive;
      MaterialCardView itemPositive = ViewBindings.findChildViewById(rootView, id);
      if (itemPositive == null) {
        break missingId;
      }

      id = ViewIds.tv_content_dialog_tip;
      TextView tvContentDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialogTip == null) {
        break missingId;
      }

      id = ViewIds.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = ViewIds.tv_neutral;
      TextView tvNeutral = ViewBindings.findChildViewById(rootView, id);
      if (tvNeutral == null) {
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

      return new DialogMultiVerticalBtnBinding((MaterialCardView) rootView, rootCard, itemNegative,
          itemNeutral, itemPositive, tvContentDialogTip, tvNegative, tvNeutral, tvPositive,
          tvTitleDialogTip);
    }
    // id holds the failed lookup. For example, if tv_neutral is the only absent view, the first
    // five checks pass, the sixth breaks out and the message names tv_neutral.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
