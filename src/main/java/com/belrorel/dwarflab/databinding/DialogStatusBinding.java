/*
 * Binds the status dialog layout: a MaterialCardView root holding a confirm row, a status icon, a
 * title, a status message and a confirm label. inflate inflates without attaching, optionally adds
 * the root to parent, and calls bind. bind finds five children by id in a fixed order and takes
 * rootCard from the root view itself; the first missing id ends the lookup with a
 * NullPointerException naming it. The binding is built only when every lookup succeeds, so all
 * fields are non-null.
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

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogStatusBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final LinearLayout itemConfirmDialogStatus;

  /**
   * Refers to the same card as root; it is cast from the root view, not found by id.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final ImageView ivDialogStatus;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialogStatus;

  @NonNull
  public final TextView tvTitleDialogStatus;

  public DialogStatusBinding(@NonNull MaterialCardView root,
      @NonNull LinearLayout itemConfirmDialogStatus, @NonNull MaterialCardView rootCard,
      @NonNull ImageView ivDialogStatus, @NonNull TextView tvConfirm,
      @NonNull TextView tvDialogStatus, @NonNull TextView tvTitleDialogStatus) {
    this.root = root;
    this.itemConfirmDialogStatus = itemConfirmDialogStatus;
    this.rootCard = rootCard;
    this.ivDialogStatus = ivDialogStatus;
    this.tvConfirm = tvConfirm;
    this.tvDialogStatus = tvDialogStatus;
    this.tvTitleDialogStatus = tvTitleDialogStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls addView on it
   * without checking.
   */
  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup so that the failure message names the view that was missing. For
   * example, a layout without tv_confirm passes the first two lookups and reports tv_confirm.
   */
  @NonNull
  public static DialogStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.item_confirm_dialog_status;
      LinearLayout itemConfirmDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemConfirmDialogStatus == null) {
        break missingId;
      }

      // Cannot fail for a missing id; it throws ClassCastException only if the root is not a
      // MaterialCardView.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = ResourceIds.iv_dialog_status;
      ImageView ivDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_dialog_status;
      TextView tvDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_dialog_status;
      TextView tvTitleDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several parameters
      // share the TextView type and the compiler would not catch a swap.
      return new DialogStatusBinding((MaterialCardView) rootView, itemConfirmDialogStatus, rootCard,
          ivDialogStatus, tvConfirm, tvDialogStatus, tvTitleDialogStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
