/*
 * Binds the dialog_tip_with_no_more_reminders layout, whose root is a MaterialCardView. It covers
 * three LinearLayout children, one ImageView, two plain Views and four TextViews. inflate inflates
 * the layout and calls bind. bind resolves all ten children by id in a fixed order and casts the
 * root only when it constructs the result. A missing child ends binding with a
 * NullPointerException that names its resource, and there is no separate field that duplicates the
 * root.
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

public final class DialogTipWithNoMoreRemindersBinding implements ViewBinding {
  /**
   * Obtained by casting the root at construction time. It is the only reference to the card,
   * because this class has no rootCard field.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout itemAction;

  @NonNull
  public final LinearLayout itemNoMoreReminders;

  @NonNull
  public final LinearLayout itemRootLayout;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final View lineCenter;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvCancelDialogTip;

  @NonNull
  public final TextView tvConfirmDialogTip;

  @NonNull
  public final TextView tvContentDialogTip;

  @NonNull
  public final TextView tvTitleDialogTip;

  /**
   * Assigns each argument directly; no lookup or null check happens here, so bind is the path that
   * guarantees the views exist.
   */
  public DialogTipWithNoMoreRemindersBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout itemAction, @NonNull LinearLayout itemNoMoreReminders,
      @NonNull LinearLayout itemRootLayout, @NonNull ImageView ivStatus, @NonNull View lineCenter,
      @NonNull View lineTop, @NonNull TextView tvCancelDialogTip,
      @NonNull TextView tvConfirmDialogTip, @NonNull TextView tvContentDialogTip,
      @NonNull TextView tvTitleDialogTip) {
    this.rootView = rootView;
    this.itemAction = itemAction;
    this.itemNoMoreReminders = itemNoMoreReminders;
    this.itemRootLayout = itemRootLayout;
    this.ivStatus = ivStatus;
    this.lineCenter = lineCenter;
    this.lineTop = lineTop;
    this.tvCancelDialogTip = tvCancelDialogTip;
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
  public static DialogTipWithNoMoreRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent yields matching layout params, and false defers attaching to the addView
    // below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_tip_with_no_more_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipWithNoMoreRemindersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Unlike the card bindings that cast first, this one starts the lookups straight away. A
      // root of the wrong type is only detected after all ten lookups have passed.
      id = ViewIds.item_action;
      LinearLayout itemAction = ViewBindings.findChildViewById(rootView, id);
      if (itemAction == null) {
        break missingId;
      }

      id = ViewIds.item_no_more_reminders;
      LinearLayout itemNoMoreReminders = ViewBindings.findChildViewById(rootView, id);
      if (itemNoMoreReminders == null) {
        break missingId;
      }

      id = ViewIds.item_root_layout;
      LinearLayout itemRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRootLayout == null) {
        break missingId;
      }

      // ivStatus is resolved as an ImageView; a view with this id of another class would fail with
      // a cast error, not with a missing-id message.
      id = ViewIds.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = ViewIds.line_center;
      View lineCenter = ViewBindings.findChildViewById(rootView, id);
      if (lineCenter == null) {
        break missingId;
      }

      id = ViewIds.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel_dialog_tip;
      TextView tvCancelDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialogTip == null) {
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

      // This cast is the only check on the root type, so a non-card root that holds all ten
      // children fails here with a ClassCastException.
      return new DialogTipWithNoMoreRemindersBinding((MaterialCardView) rootView, itemAction,
          itemNoMoreReminders, itemRootLayout, ivStatus, lineCenter, lineTop, tvCancelDialogTip,
          tvConfirmDialogTip, tvContentDialogTip, tvTitleDialogTip);
    }
    // id holds the lookup that failed. For example, if item_root_layout and iv_status are both
    // absent, the third check breaks first and only item_root_layout is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
