/*
 * Gives typed access to the views of the item_parameter_quick_set layout, whose top view is a
 * MaterialCardView. inflate creates the tree unattached, optionally adds it to the parent, and
 * delegates to bind. bind checks the three required children rootRl, tvParams and
 * tv_title_parameter in that order. The card root is stored twice, as rootView and as cdRoot, and
 * bind throws naming the first id it cannot find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterQuickSetBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cdRoot;

  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final AppCompatTextView tvParams;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterQuickSetBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cdRoot, @NonNull RelativeLayout rootRl,
      @NonNull AppCompatTextView tvParams, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.cdRoot = cdRoot;
    this.rootRl = rootRl;
    this.tvParams = tvParams;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterQuickSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_quick_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterQuickSetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming the view just searched. For example, if tvParams is
    // absent the exception message names tvParams, and tv_title_parameter is never searched.
    missingId: {
      // The cast sits first in the block, so a root that is not a MaterialCardView throws
      // ClassCastException before any id is checked.
      MaterialCardView cdRoot = (MaterialCardView) rootView;

      id = ResourceIds.rootRl;
      RelativeLayout rootRl = ViewBindings.findChildViewById(rootView, id);
      if (rootRl == null) {
        break missingId;
      }

      id = ResourceIds.tvParams;
      AppCompatTextView tvParams = ViewBindings.findChildViewById(rootView, id);
      if (tvParams == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      return new ItemParameterQuickSetBinding((MaterialCardView) rootView, cdRoot, rootRl, tvParams,
          tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
