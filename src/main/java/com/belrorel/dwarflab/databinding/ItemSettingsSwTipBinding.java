/*
 * Binds a settings row that adds a MaterialCardView and a tip text to a SwitchButton and a title,
 * all under a ConstraintLayout root. inflate inflates the layout resource without attaching it,
 * adds it to the parent only on request, then calls bind. bind checks the card, switch, tip and
 * title ids in that order, and stops at the first one that yields no view. No divider is looked up
 * in this row.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsSwTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView dlCardView;

  @NonNull
  public final SwitchButton swItemSettingsSw;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public ItemSettingsSwTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView dlCardView, @NonNull SwitchButton swItemSettingsSw,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dlCardView = dlCardView;
    this.swItemSettingsSw = swItemSettingsSw;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters even when the view is not attached, which keeps the
    // row's width and height rules from the layout.
    View root = inflater.inflate(LayoutResourceIds.item_settings_sw_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwTipBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id pointing at the view that was not found, so the thrown message names
    // the first absent id in this order: card, switch, tip, title.
    missingId: {
      id = ResourceIds.dl_card_view;
      MaterialCardView dlCardView = ViewBindings.findChildViewById(rootView, id);
      if (dlCardView == null) {
        break missingId;
      }

      id = ResourceIds.sw_item_settings_sw;
      // Assigning to SwitchButton casts the found view, so a plain view with this id throws
      // ClassCastException here.
      SwitchButton swItemSettingsSw = ViewBindings.findChildViewById(rootView, id);
      if (swItemSettingsSw == null) {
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

      // The root is cast, not looked up, so it must be a ConstraintLayout.
      return new ItemSettingsSwTipBinding((ConstraintLayout) rootView, dlCardView, swItemSettingsSw,
          tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
