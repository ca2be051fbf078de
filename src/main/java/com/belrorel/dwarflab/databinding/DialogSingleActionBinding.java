/*
 * Binds the dialog_single_action layout, whose root is a MaterialCardView, to one ImageView, one
 * plain View and three TextViews. inflate inflates the layout and calls bind. bind casts the root,
 * looks up the five children in a fixed order, and constructs the binding only when all of them
 * are present. Otherwise it throws a NullPointerException that names the first child not found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class DialogSingleActionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Set from the same cast root as rootView, so the two fields always name one card.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final ImageView ivTitleDialogTip;

  @NonNull
  public final View lineConfirm;

  @NonNull
  public final TextView tvConfirmDialogTip;

  @NonNull
  public final TextView tvContentDialogTip;

  @NonNull
  public final TextView tvTitleDialogTip;

  /**
   * Stores each argument directly; the constructor does no lookups, so the views must already
   * belong together.
   */
  public DialogSingleActionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView rootCard, @NonNull ImageView ivTitleDialogTip,
      @NonNull View lineConfirm, @NonNull TextView tvConfirmDialogTip,
      @NonNull TextView tvContentDialogTip, @NonNull TextView tvTitleDialogTip) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.ivTitleDialogTip = ivTitleDialogTip;
    this.lineConfirm = lineConfirm;
    this.tvConfirmDialogTip = tvConfirmDialogTip;
    this.tvContentDialogTip = tvContentDialogTip;
    this.tvTitleDialogTip = tvTitleDialogTip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get fitting layout params without being attached.
    // The following addView attaches it, and that call needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.dialog_single_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The root is cast ahead of the lookups, so a root of the wrong type fails with a
      // ClassCastException before any missing-id report.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = ViewIds.iv_title_dialog_tip;
      // The lookup searches only among the root's descendants and never matches the root itself.
      ImageView ivTitleDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDialogTip == null) {
        break missingId;
      }

      id = ViewIds.line_confirm;
      View lineConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lineConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_confirm_dialog_tip;
      TextView tvConfirmDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDialogTip == null) {
        break missingId;
      }

      id = ViewIds.tv_content_dialog_tip;
      TextView tvContentDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialogTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title_dialog_tip;
      TextView tvTitleDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogTip == null) {
        break missingId;
      }

      return new DialogSingleActionBinding((MaterialCardView) rootView, rootCard, ivTitleDialogTip,
          lineConfirm, tvConfirmDialogTip, tvContentDialogTip, tvTitleDialogTip);
    }
    // id holds the lookup that failed. For example, a layout lacking only line_confirm passes the
    // first check, breaks at the second and reports line_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
