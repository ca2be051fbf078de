/*
 * Binds the dialog_storage layout, whose root is a MaterialCardView, to two plain View children
 * and four TextViews. inflate inflates the layout under an optional parent and passes the root to
 * bind. bind casts the root, then resolves the six children in order. A missing child stops
 * binding with a NullPointerException that names its resource, so a returned binding has no null
 * field.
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

public final class DialogStorageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * The same object as rootView; bind assigns both from the one cast root.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final View lineConfirm;

  @NonNull
  public final View lineSecondary;

  @NonNull
  public final TextView tvConfirmDialogTip;

  @NonNull
  public final TextView tvContentDialogTip;

  @NonNull
  public final TextView tvSecondaryDialogTip;

  @NonNull
  public final TextView tvTitleDialogTip;

  /**
   * Takes finished views and assigns them with no checks; bind is where their presence in the
   * layout is enforced.
   */
  public DialogStorageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView rootCard, @NonNull View lineConfirm, @NonNull View lineSecondary,
      @NonNull TextView tvConfirmDialogTip, @NonNull TextView tvContentDialogTip,
      @NonNull TextView tvSecondaryDialogTip, @NonNull TextView tvTitleDialogTip) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.lineConfirm = lineConfirm;
    this.lineSecondary = lineSecondary;
    this.tvConfirmDialogTip = tvConfirmDialogTip;
    this.tvContentDialogTip = tvContentDialogTip;
    this.tvSecondaryDialogTip = tvSecondaryDialogTip;
    this.tvTitleDialogTip = tvTitleDialogTip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params that suit it. Attaching is done by
    // the addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStorageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Casting before the lookups means a root that is not a MaterialCardView fails with a
      // ClassCastException before any child is searched for.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = ViewIds.line_confirm;
      // The two line fields are typed as plain View, so any view class with these ids is accepted.
      View lineConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lineConfirm == null) {
        break missingId;
      }

      id = ViewIds.line_secondary;
      View lineSecondary = ViewBindings.findChildViewById(rootView, id);
      if (lineSecondary == null) {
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

      id = ViewIds.tv_secondary_dialog_tip;
      TextView tvSecondaryDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryDialogTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title_dialog_tip;
      TextView tvTitleDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogTip == null) {
        break missingId;
      }

      return new DialogStorageBinding((MaterialCardView) rootView, rootCard, lineConfirm,
          lineSecondary, tvConfirmDialogTip, tvContentDialogTip, tvSecondaryDialogTip,
          tvTitleDialogTip);
    }
    // id still holds the failed lookup. For example, if only tv_title_dialog_tip is absent, five
    // checks pass, the sixth breaks out and the message names tv_title_dialog_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
