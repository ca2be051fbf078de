package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * Binds the tutorial image, countdown text and tip text inside a LinearLayout root.
 */
public final class DialogDeviceResetTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout itemRootLayout;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final TextView tvCountDownTime;

  @NonNull
  public final TextView tvTipDialogDeviceResetTutorial;

  public DialogDeviceResetTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemRootLayout, @NonNull ImageView ivTutorial,
      @NonNull TextView tvCountDownTime, @NonNull TextView tvTipDialogDeviceResetTutorial) {
    this.rootView = rootView;
    this.itemRootLayout = itemRootLayout;
    this.ivTutorial = ivTutorial;
    this.tvCountDownTime = tvCountDownTime;
    this.tvTipDialogDeviceResetTutorial = tvTipDialogDeviceResetTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceResetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here. With attachToParent true,
    // parent must be non-null since addView is called on it.
    View root = inflater.inflate(LayoutResourceIds.dialog_device_reset_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceResetTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view, whose id is then reported.
    missingId: {
      id = ResourceIds.item_root_layout;
      ConstraintLayout itemRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRootLayout == null) {
        break missingId;
      }

      id = ResourceIds.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = ResourceIds.tv_count_down_time;
      TextView tvCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip_dialog_device_reset_tutorial;
      TextView tvTipDialogDeviceResetTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDialogDeviceResetTutorial == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogDeviceResetTutorialBinding((LinearLayout) rootView, itemRootLayout,
          ivTutorial, tvCountDownTime, tvTipDialogDeviceResetTutorial);
    }
    // Reached only through a break, and id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
