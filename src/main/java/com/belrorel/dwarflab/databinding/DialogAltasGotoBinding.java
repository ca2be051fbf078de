/*
 * Wraps a dialog layout rooted at a LinearLayout with two image views and three text views: cancel
 * and confirm labels and a content text. inflate creates the view without attaching it, adds it to
 * the parent when requested, and passes it to bind. bind searches the children in order (status
 * image, guide image, cancel, confirm, content) and stops at the first one not found, turning its
 * id into a resource name for the thrown exception.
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

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogAltasGotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGotoStatus;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  public DialogAltasGotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGotoStatus,
      @NonNull ImageView ivGuide, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivGotoStatus = ivGotoStatus;
    this.ivGuide = ivGuide;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAltasGotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_altas_goto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAltasGotoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one error path; only a complete set of five
    // views reaches the return.
    missingId: {
      id = ResourceIds.iv_goto_status;
      ImageView ivGotoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoStatus == null) {
        break missingId;
      }

      id = ResourceIds.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout with a different root type fails with a
      // cast error rather than the NullPointerException below.
      return new DialogAltasGotoBinding((LinearLayout) rootView, ivGotoStatus, ivGuide, tvCancel,
          tvConfirm, tvContent);
    }
    // getResourceName turns the int id into its full resource name. For example, a null tv_confirm
    // lookup reports that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
