/*
 * View-binding holder for an auto-set item with a SwitchButton, a tip and a title under a
 * LinearLayout root. inflate passes the new tree to bind. bind first takes the root as rootLayout,
 * then looks up the three children, throwing with the resource name of the first one missing.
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

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterAutosetNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwitchButton swAutoSet;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterAutosetNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull SwitchButton swAutoSet, @NonNull TextView tvTip,
      @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.swAutoSet = swAutoSet;
    this.tvTip = tvTip;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterAutosetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the root is added below when attachToParent is true,
    // so parent can't be null then.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_autoset_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterAutosetNewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that isn't a LinearLayout throws
      // ClassCastException before id is ever assigned.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ResourceIds.sw_auto_set;
      // A view under sw_auto_set that isn't a SwitchButton throws ClassCastException here rather
      // than reaching the null check.
      SwitchButton swAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSet == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip;
      // Example: switch present but tip absent, so the break leaves id at tv_tip and the thrown
      // message names it.
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      return new ItemParameterAutosetNewBinding((LinearLayout) rootView, rootLayout, swAutoSet,
          tvTip, tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
