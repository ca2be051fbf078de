/*
 * Binds the dialog_no_more_reminders_tip layout, whose root is a MaterialCardView, to two plain
 * View children and three TextViews. inflate inflates the layout under an optional parent and
 * delegates to bind. bind casts the root, then resolves the five children in order. A missing
 * child ends binding with a NullPointerException that names it, so a returned binding has every
 * field set.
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

public final class DialogNoMoreRemindersTipBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Holds the same instance as rootView, because bind fills both from the cast root.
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

  /**
   * Copies the references without lookup or validation; bind is the path that ensures each one
   * came from the layout.
   */
  public DialogNoMoreRemindersTipBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView rootCard, @NonNull View lineConfirm, @NonNull View lineSecondary,
      @NonNull TextView tvConfirmDialogTip, @NonNull TextView tvContentDialogTip,
      @NonNull TextView tvSecondaryDialogTip) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.lineConfirm = lineConfirm;
    this.lineSecondary = lineSecondary;
    this.tvConfirmDialogTip = tvConfirmDialogTip;
    this.tvContentDialogTip = tvContentDialogTip;
    this.tvSecondaryDialogTip = tvSecondaryDialogTip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoMoreRemindersTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens in the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_no_more_reminders_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoMoreRemindersTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The cast happens before the lookups, so a root of the wrong type throws a
      // ClassCastException before any id is checked.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = ViewIds.line_confirm;
      // lineConfirm and lineSecondary accept any view class, since they are typed as plain View.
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

      return new DialogNoMoreRemindersTipBinding((MaterialCardView) rootView, rootCard, lineConfirm,
          lineSecondary, tvConfirmDialogTip, tvContentDialogTip, tvSecondaryDialogTip);
    }
    // id holds the failed lookup. For example, with tv_confirm_dialog_tip and
    // tv_secondary_dialog_tip both absent, the third check breaks first and only
    // tv_confirm_dialog_tip is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
