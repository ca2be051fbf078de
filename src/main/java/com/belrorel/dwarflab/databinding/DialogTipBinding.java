/*
 * Holds typed references to the views of the tip dialog layout, whose root must be a
 * MaterialCardView. inflate builds the layout without attaching it, optionally adds it to the
 * parent, and delegates to bind. bind resolves each child id in turn, stops at the first one not
 * found, and reports it by resource name in a NullPointerException. The card root is exposed
 * twice, once as rootView and once as cardRoot, and both refer to the same object.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout itemAction;

  @NonNull
  public final MaterialCardView itemCancel;

  @NonNull
  public final MaterialCardView itemConfirm;

  /**
   * Not a child view; bind fills it with the root itself, so it is always identical to rootView.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final ImageView ivIndicate;

  @NonNull
  public final LottieAnimationView lavDialogTip;

  @NonNull
  public final TextView tvCancelDialogTip;

  @NonNull
  public final TextView tvConfirmDialogTip;

  @NonNull
  public final TextView tvContentDialogTip;

  @NonNull
  public final TextView tvTitleDialogTip;

  public DialogTipBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout itemAction,
      @NonNull MaterialCardView itemCancel, @NonNull MaterialCardView itemConfirm,
      @NonNull MaterialCardView cardRoot, @NonNull ImageView ivIndicate,
      @NonNull LottieAnimationView lavDialogTip, @NonNull TextView tvCancelDialogTip,
      @NonNull TextView tvConfirmDialogTip, @NonNull TextView tvContentDialogTip,
      @NonNull TextView tvTitleDialogTip) {
    this.rootView = rootView;
    this.itemAction = itemAction;
    this.itemCancel = itemCancel;
    this.itemConfirm = itemConfirm;
    this.cardRoot = cardRoot;
    this.ivIndicate = ivIndicate;
    this.lavDialogTip = lavDialogTip;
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
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog's root rather than the parent, which
    // bind requires; the parent is only used for layout params here.
    View root = inflater.inflate(LayoutResourceIds.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup at any step jumps past the return to the error path at the end, carrying the
    // failing id in id.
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

      // This is a cast of the root, not a lookup, so it never takes the missing-view path; a root
      // that is not a MaterialCardView fails with ClassCastException instead.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = ResourceIds.iv_indicate;
      ImageView ivIndicate = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicate == null) {
        break missingId;
      }

      id = ResourceIds.lav_dialog_tip;
      LottieAnimationView lavDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (lavDialogTip == null) {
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

      // The root is passed both as rootView and, through cardRoot, as a separate argument, so the
      // two fields share one instance.
      return new DialogTipBinding((MaterialCardView) rootView, itemAction, itemCancel, itemConfirm,
          cardRoot, ivIndicate, lavDialogTip, tvCancelDialogTip, tvConfirmDialogTip,
          tvContentDialogTip, tvTitleDialogTip);
    }
    // For example, if lav_dialog_tip is absent, the earlier lookups succeed, id is left at
    // ResourceIds.lav_dialog_tip, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
