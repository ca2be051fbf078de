/*
 * Holds the views of an item_joystick_control_mode row with a ConstraintLayout root: a radio
 * image, a plain View held as lineView, a LinearLayout text group, and title and summary texts.
 * inflate builds the layout, attaches it on request and passes it to bind. bind resolves each
 * child by id and reports the first missing one by resource name. All fields are final and are set
 * once in the constructor.
 */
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

public final class ItemJoystickControlModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout textGroup;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  public ItemJoystickControlModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRadio, @NonNull View lineView, @NonNull LinearLayout textGroup,
      @NonNull TextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRadio = ivRadio;
    this.lineView = lineView;
    this.textGroup = textGroup;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoystickControlModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent contributes only layout parameters. The explicit
    // addView below is what attaches the view.
    View root = inflater.inflate(LayoutResourceIds.item_joystick_control_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoystickControlModeBinding bind(@NonNull View rootView) {
    int id;
    // The ids here use snake_case names while the fields are camelCase. Each id is stored before
    // its lookup, so on a break the exception names the view that failed. Views are checked in the
    // order iv_radio, line_view, text_group, tv_summary, tv_title.
    missingId: {
      id = ResourceIds.iv_radio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = ResourceIds.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ResourceIds.text_group;
      LinearLayout textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      id = ResourceIds.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new ItemJoystickControlModeBinding((ConstraintLayout) rootView, ivRadio, lineView,
          textGroup, tvSummary, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
