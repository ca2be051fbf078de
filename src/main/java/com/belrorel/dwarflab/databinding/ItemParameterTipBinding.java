/*
 * Binds the item_parameter_tip layout: a LinearLayout root, exposed as both rootView and
 * container, holding a single required tv_tip TextView. inflate creates the tree unattached,
 * optionally adds it to the parent, and passes it to bind, which checks the root type and the tip
 * view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvTip;

  public ItemParameterTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.container = container;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterTipBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of another type throws ClassCastException, not
    // the missing-view error.
    LinearLayout container = (LinearLayout) rootView;
    int id = ResourceIds.tv_tip;
    TextView tvTip = ViewBindings.findChildViewById(rootView, id);
    if (tvTip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemParameterTipBinding((LinearLayout) rootView, container, tvTip);
  }
}
