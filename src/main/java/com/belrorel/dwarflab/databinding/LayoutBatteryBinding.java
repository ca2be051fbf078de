/*
 * Gives direct, final references to a battery display's ConstraintLayout root and the four views
 * inside it, so callers skip repeated id lookups. inflate builds the view tree from a layout
 * resource and passes it to bind. bind can also be called on its own for a tree inflated
 * elsewhere. It finds each required child by id and builds the object only when all four exist;
 * otherwise it throws an exception naming the first id it could not find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutBatteryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout itemBattery;

  @NonNull
  public final ImageView ivCharge;

  @NonNull
  public final ProgressBar pbBatteryProgress;

  @NonNull
  public final TextView tvBatteryValue;

  public LayoutBatteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout itemBattery, @NonNull ImageView ivCharge,
      @NonNull ProgressBar pbBatteryProgress, @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.itemBattery = itemBattery;
    this.ivCharge = ivCharge;
    this.pbBatteryProgress = pbBatteryProgress;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater derive layout params from the
    // parent without adding the view. The view is added below only when attachToParent is true, so
    // a non-null parent is required in that case.
    View root = inflater.inflate(LayoutIds.layout_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBatteryBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // below with id still set. For example, if iv_charge is absent, item_battery passes first and
    // the message names iv_charge.
    missingId: {
      id = ViewIds.item_battery;
      FrameLayout itemBattery = ViewBindings.findChildViewById(rootView, id);
      if (itemBattery == null) {
        break missingId;
      }

      id = ViewIds.iv_charge;
      ImageView ivCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivCharge == null) {
        break missingId;
      }

      id = ViewIds.pb_battery_progress;
      ProgressBar pbBatteryProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbBatteryProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new LayoutBatteryBinding((ConstraintLayout) rootView, itemBattery, ivCharge,
          pbBatteryProgress, tvBatteryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
