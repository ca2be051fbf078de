/*
 * Binds the dialog_policy layout, whose root is a MaterialCardView, to typed references for an
 * action row, cancel and confirm cards, and three text views. inflate builds the tree and passes
 * it to bind, which looks up six required children in order and throws on the first one that is
 * absent. A holder obtained from bind therefore has every field non-null.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogPolicyBinding implements ViewBinding {
  /**
   * The root card passed to bind. itemCancel and itemConfirm are separate cards found beneath it,
   * because findChildViewById searches below the root and not the root itself.
   */
  public final MaterialCardView rootView;

  public final LinearLayout itemAction;

  public final MaterialCardView itemCancel;

  public final MaterialCardView itemConfirm;

  public final TextView tvCancelDialogPolicy;

  public final TextView tvConfirmDialogPolicy;

  public final TextView tvContentDialogPolicy;

  public DialogPolicyBinding(MaterialCardView rootView, LinearLayout itemAction,
      MaterialCardView itemCancel, MaterialCardView itemConfirm, TextView tvCancelDialogPolicy,
      TextView tvConfirmDialogPolicy, TextView tvContentDialogPolicy) {
    this.rootView = rootView;
    this.itemAction = itemAction;
    this.itemCancel = itemCancel;
    this.itemConfirm = itemConfirm;
    this.tvCancelDialogPolicy = tvCancelDialogPolicy;
    this.tvConfirmDialogPolicy = tvConfirmDialogPolicy;
    this.tvContentDialogPolicy = tvContentDialogPolicy;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Attaching is done separately so
    // the card stays the view passed to bind.
    View root = inflater.inflate(LayoutResourceIds.dialog_policy, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPolicyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the first missing view. For
    // example, with item_cancel and tv_content_dialog_policy both absent, the message names
    // item_cancel.
    missingId: {
      id = ResourceIds.item_action;
      LinearLayout itemAction = ViewBindings.findChildViewById(rootView, id);
      if (itemAction == null) {
        break missingId;
      }

      id = ResourceIds.item_cancel;
      MaterialCardView itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = ResourceIds.item_confirm;
      MaterialCardView itemConfirm = ViewBindings.findChildViewById(rootView, id);
      if (itemConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel_dialog_policy;
      TextView tvCancelDialogPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialogPolicy == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm_dialog_policy;
      TextView tvConfirmDialogPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDialogPolicy == null) {
        break missingId;
      }

      id = ResourceIds.tv_content_dialog_policy;
      TextView tvContentDialogPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialogPolicy == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a MaterialCardView, even
      // after all six lookups succeed.
      return new DialogPolicyBinding((MaterialCardView) rootView, itemAction, itemCancel,
          itemConfirm, tvCancelDialogPolicy, tvConfirmDialogPolicy, tvContentDialogPolicy);
    }
    // Converts the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
