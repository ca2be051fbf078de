/*
 * Binds the switch-style camera parameter layout. Besides the title card, the switch and three
 * texts, it exposes a NestedScrollView and a contentLayout handle. inflate creates the tree and
 * calls bind, which resolves the children in a fixed order and aborts with a NullPointerException
 * naming the first absent id. The returned object only holds these references and keeps no other
 * state.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewCamParameterSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardTopTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * An alias of the root: bind assigns the same LinearLayout to both this field and rootView, so
   * it is not a view inside the scroll view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwitchButton swAutoSet;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleParameter;

  public ViewCamParameterSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardTopTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout contentLayout, @NonNull SwitchButton swAutoSet, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.cardTopTitle = cardTopTitle;
    this.nestedScrollView = nestedScrollView;
    this.contentLayout = contentLayout;
    this.swAutoSet = swAutoSet;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCamParameterSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout root itself. The optional addView
    // afterwards puts it under parent without changing what bind sees.
    View root = inflater.inflate(LayoutResourceIds.view_cam_parameter_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCamParameterSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.item_top_title;
      MaterialCardView cardTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTopTitle == null) {
        break missingId;
      }

      id = ResourceIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // No lookup here; the root is reused. Because this cast sits between the scroll view and
      // switch checks, a non-LinearLayout root fails with ClassCastException before the remaining
      // ids are tried.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.sw_auto_set;
      SwitchButton swAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSet == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      return new ViewCamParameterSwitchBinding((LinearLayout) rootView, cardTopTitle,
          nestedScrollView, contentLayout, swAutoSet, tvTip, tvTitle, tvTitleParameter);
    }
    // Only a break from the labelled block lands here, with id set to the first lookup that
    // returned null. For example, it names tv_tip when the card, scroll view and switch were all
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
