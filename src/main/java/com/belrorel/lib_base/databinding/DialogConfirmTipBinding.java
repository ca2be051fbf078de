/*
 * Binds the views of the dialog_confirm_tip layout to typed fields. inflate builds the layout,
 * attaches it only if asked, and passes its root to bind. bind looks up three child views by ID
 * and builds the binding from them. If any child is absent, bind throws a NullPointerException
 * naming that ID instead of returning a partial binding.
 */
package com.belrorel.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds2;
import unnamed.ViewIds2;

public final class DialogConfirmTipBinding implements ViewBinding {
  /**
   * The layout's root, cast to CardView in bind; getRoot returns it.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout itemRootLayout;

  @NonNull
  public final TextView tvConfirmDialogTip;

  @NonNull
  public final TextView tvContentDialogTip;

  public DialogConfirmTipBinding(@NonNull CardView rootView,
      @NonNull LinearLayout itemRootLayout, @NonNull TextView tvConfirmDialogTip,
      @NonNull TextView tvContentDialogTip) {
    this.rootView = rootView;
    this.itemRootLayout = itemRootLayout;
    this.tvConfirmDialogTip = tvConfirmDialogTip;
    this.tvContentDialogTip = tvContentDialogTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view for bind, so
    // attaching is a separate step, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds2.dialog_confirm_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmTipBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the code after the block can report which view was
    // missing.
    int id;
    // A null result from any lookup breaks out of this block, skipping construction and reaching
    // the throw.
    missingId: {
      id = ViewIds2.item_root_layout;
      LinearLayout itemRootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemRootLayout == null) {
        break missingId;
      }

      id = ViewIds2.tv_confirm_dialog_tip;
      TextView tvConfirmDialogTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDialogTip == null) {
        break missingId;
      }

      id = ViewIds2.tv_content_dialog_tip;
      TextView tvContentDialogTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialogTip == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout's root is not a CardView.
      return new DialogConfirmTipBinding((CardView) rootView, itemRootLayout, tvConfirmDialogTip,
          tvContentDialogTip);
    }
    // Turns the numeric ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
