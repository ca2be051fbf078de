/*
 * Holds the views of the item_parameter_white_balance_new layout: a title card, a
 * CamWhiteBalanceLayout, an icon, and subtitle and title texts under a LinearLayout root kept as
 * both rootView and root. inflate builds the tree unattached, adds it to the parent on request and
 * calls bind. bind checks the five required children in order. It returns the binding when all
 * exist, otherwise it throws naming the first id not found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.CamWhiteBalanceLayout;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterWhiteBalanceNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView itemTopTitle;

  @NonNull
  public final CamWhiteBalanceLayout itemWhiteBalanceLayout;

  @NonNull
  public final AppCompatImageView ivParameter;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterWhiteBalanceNewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView itemTopTitle,
      @NonNull CamWhiteBalanceLayout itemWhiteBalanceLayout,
      @NonNull AppCompatImageView ivParameter, @NonNull LinearLayout root,
      @NonNull TextView tvSubtitleParameter, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.itemTopTitle = itemTopTitle;
    this.itemWhiteBalanceLayout = itemWhiteBalanceLayout;
    this.ivParameter = ivParameter;
    this.root = root;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterWhiteBalanceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root get matching layout params. The addView below
    // attaches it, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_white_balance_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterWhiteBalanceNewBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to the view just sought. For example, if
    // item_white_balance_layout is absent the message names it, and the icon and text views are
    // never searched.
    missingId: {
      id = ResourceIds.item_top_title;
      MaterialCardView itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
        break missingId;
      }

      id = ResourceIds.item_white_balance_layout;
      CamWhiteBalanceLayout itemWhiteBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWhiteBalanceLayout == null) {
        break missingId;
      }

      id = ResourceIds.iv_parameter;
      AppCompatImageView ivParameter = ViewBindings.findChildViewById(rootView, id);
      if (ivParameter == null) {
        break missingId;
      }

      // The root takes the root field without a lookup. A non-LinearLayout root throws
      // ClassCastException at this point, once the card, white-balance layout and icon lookups
      // have passed.
      LinearLayout root = (LinearLayout) rootView;

      id = ResourceIds.tv_subtitle_parameter;
      TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleParameter == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      return new ItemParameterWhiteBalanceNewBinding((LinearLayout) rootView, itemTopTitle,
          itemWhiteBalanceLayout, ivParameter, root, tvSubtitleParameter, tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
