/*
 * Binds the item_auto_stop_duration_custom layout, a LinearLayout root with a confirm control, a
 * duration input, a check icon, a line, and hint, title and unit labels. inflate creates the tree
 * and passes it to bind. bind resolves the seven children in a fixed order and throws with the
 * resource name of the first one missing, so a binding returned by bind holds every view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemAutoStopDurationCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText durationInput;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  public ItemAutoStopDurationCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton, @NonNull EditText durationInput,
      @NonNull ImageView checkIcon, @NonNull View lineView, @NonNull TextView hintText,
      @NonNull TextView titleText, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.durationInput = durationInput;
    this.checkIcon = checkIcon;
    this.lineView = lineView;
    this.hintText = hintText;
    this.titleText = titleText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoStopDurationCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params. It is attached below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.item_auto_stop_duration_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoStopDurationCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Assigned to a TextView, so any TextView subclass, such as a Button, also satisfies the
      // cast.
      id = ResourceIds.btn_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.et_duration;
      EditText durationInput = ViewBindings.findChildViewById(rootView, id);
      if (durationInput == null) {
        break missingId;
      }

      id = ResourceIds.iv_check;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = ResourceIds.line_view;
      // Kept as a plain View, so any widget type under line_view passes.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.tv_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all seven lookups
      // succeed.
      return new ItemAutoStopDurationCustomBinding((LinearLayout) rootView, confirmButton,
          durationInput, checkIcon, lineView, hintText, titleText, unitText);
    }
    // If only tv_unit is missing, the six earlier lookups succeed and the message names tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
