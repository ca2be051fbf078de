/*
 * Wraps the item_parameter_white_balance layout in a binding with one final field per required
 * view. inflate produces the view tree and delegates to bind. bind searches the six children by id
 * in a set order and uses the root view for both root and rootLayout. It returns the binding only
 * when every lookup succeeds; otherwise it throws with the first missing id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.WhiteBalanceLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParameterWhiteBalanceBinding implements ViewBinding {
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout itemBottomAction;

  @NonNull
  public final RelativeLayout itemTopTitle;

  @NonNull
  public final WhiteBalanceLayout itemWhiteBalanceLayout;

  @NonNull
  public final ImageView ivParameter;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTitleParameter;

  /**
   * Nothing is validated here; values are stored as passed. bind's call supplies them in this
   * parameter order, and the two TextView parameters could be swapped without a compile error.
   */
  public ItemParameterWhiteBalanceBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout itemBottomAction, @NonNull RelativeLayout itemTopTitle,
      @NonNull WhiteBalanceLayout itemWhiteBalanceLayout, @NonNull ImageView ivParameter,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvSubtitleParameter,
      @NonNull TextView tvTitleParameter) {
    this.root = root;
    this.itemBottomAction = itemBottomAction;
    this.itemTopTitle = itemTopTitle;
    this.itemWhiteBalanceLayout = itemWhiteBalanceLayout;
    this.ivParameter = ivParameter;
    this.rootLayout = rootLayout;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTitleParameter = tvTitleParameter;
  }

  @NonNull
  public static ItemParameterWhiteBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params taken from parent.
    // The conditional attach below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_parameter_white_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so on failure the root may already be a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemParameterWhiteBalanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters only for the message: with item_top_title and iv_parameter both absent, the
      // error names item_top_title.
      id = ViewIds.item_bottom_action;
      LinearLayout itemBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomAction == null) {
        break missingId;
      }

      id = ViewIds.item_top_title;
      RelativeLayout itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
        break missingId;
      }

      id = ViewIds.item_white_balance_layout;
      // The generic lookup casts to WhiteBalanceLayout. A different view class under this id
      // throws ClassCastException, not the missing-view error.
      WhiteBalanceLayout itemWhiteBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWhiteBalanceLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_parameter;
      ImageView ivParameter = ViewBindings.findChildViewById(rootView, id);
      if (ivParameter == null) {
        break missingId;
      }

      // No search: rootLayout is the root itself, and this cast throws if the layout's root is not
      // a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ViewIds.tv_subtitle_parameter;
      TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleParameter == null) {
        break missingId;
      }

      id = ViewIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      // The root view is cast a second time for root, so root and rootLayout hold the same
      // reference.
      return new ItemParameterWhiteBalanceBinding((LinearLayout) rootView, itemBottomAction,
          itemTopTitle, itemWhiteBalanceLayout, ivParameter, rootLayout, tvSubtitleParameter,
          tvTitleParameter);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    // getResourceName gives it a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
