/*
 * Binds a progress bar and two text views from the layout_astronomy_dark_frame_shooting layout,
 * whose root is a ConstraintLayout. inflate builds the tree and passes it to bind. bind finds the
 * three children by id in order, returns the binding if all exist, and otherwise throws naming the
 * first absent id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomyDarkFrameShootingBinding implements ViewBinding {
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar pbCurrentPercent;

  @NonNull
  public final TextView tvCurrentPercent;

  @NonNull
  public final TextView tvRemindTime;

  /**
   * tvCurrentPercent and tvRemindTime are both TextView, so swapping the arguments compiles
   * silently; bind passes them in this order.
   */
  public LayoutAstronomyDarkFrameShootingBinding(@NonNull ConstraintLayout root,
      @NonNull ProgressBar pbCurrentPercent, @NonNull TextView tvCurrentPercent,
      @NonNull TextView tvRemindTime) {
    this.root = root;
    this.pbCurrentPercent = pbCurrentPercent;
    this.tvCurrentPercent = tvCurrentPercent;
    this.tvRemindTime = tvRemindTime;
  }

  @NonNull
  public static LayoutAstronomyDarkFrameShootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while the root is left detached. The explicit attach below
    // requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_astronomy_dark_frame_shooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomyDarkFrameShootingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The first null lookup decides the message. If pb_current_percent and tv_remind_time are
      // both missing, pb_current_percent is named.
      id = ViewIds.pb_current_percent;
      ProgressBar pbCurrentPercent = ViewBindings.findChildViewById(rootView, id);
      if (pbCurrentPercent == null) {
        break missingId;
      }

      id = ViewIds.tv_current_percent;
      TextView tvCurrentPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPercent == null) {
        break missingId;
      }

      id = ViewIds.tv_remind_time;
      TextView tvRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
      return new LayoutAstronomyDarkFrameShootingBinding((ConstraintLayout) rootView,
          pbCurrentPercent, tvCurrentPercent, tvRemindTime);
    }
    // Reached only through a break; id holds the failed lookup, and getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
