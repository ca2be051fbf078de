/*
 * Holds the LinearLayout root of item_white_balance and its single image view. inflate inflates
 * without attaching, adds the root to the parent on request, and delegates to bind. bind looks up
 * iv_item_white_balance and throws a NullPointerException naming that id if it is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout item_white_balance: the root and the views its users read.
 */
public final class ItemWhiteBalanceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another class
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemWhiteBalance;

  private ItemWhiteBalanceBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView ivItemWhiteBalance) {
    this.rootView = rootView;
    this.ivItemWhiteBalance = ivItemWhiteBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhiteBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhiteBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes inflate return the layout root itself; attaching is done by hand below
    // so that bind receives that root and not the parent.
    View root = inflater.inflate(LayoutResourceIds.item_white_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhiteBalanceBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // A found view returns from inside the block, so only a missing view falls through to the
    // throw with id set.
    missingId: {
      id = ResourceIds.iv_item_white_balance;
      ImageView ivItemWhiteBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivItemWhiteBalance == null) {
        break missingId;
      }

      return new ItemWhiteBalanceBinding((LinearLayout) rootView, ivItemWhiteBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
