/*
 * Gives typed access to a button, an image view and two text views in the
 * layout_astronomy_calibration layout, under a ConstraintLayout root. inflate creates the views
 * and delegates to bind. bind finds the four children by id in a fixed order and throws naming the
 * first one absent. Otherwise it returns the binding with each field set once.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomyCalibrationBinding implements ViewBinding {
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnMainLayoutAstronomyCalibration;

  @NonNull
  public final ImageView ivLayoutAstronomyCalibration;

  @NonNull
  public final TextView tvContentLayoutAstronomyCalibration;

  @NonNull
  public final TextView tvLayoutAstronomyCalibration;

  /**
   * Parameters are positional, and the last two are both TextView, so swapping them would compile
   * yet bind the wrong views.
   */
  public LayoutAstronomyCalibrationBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnMainLayoutAstronomyCalibration,
      @NonNull ImageView ivLayoutAstronomyCalibration,
      @NonNull TextView tvContentLayoutAstronomyCalibration,
      @NonNull TextView tvLayoutAstronomyCalibration) {
    this.root = root;
    this.btnMainLayoutAstronomyCalibration = btnMainLayoutAstronomyCalibration;
    this.ivLayoutAstronomyCalibration = ivLayoutAstronomyCalibration;
    this.tvContentLayoutAstronomyCalibration = tvContentLayoutAstronomyCalibration;
    this.tvLayoutAstronomyCalibration = tvLayoutAstronomyCalibration;
  }

  @NonNull
  public static LayoutAstronomyCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from parent; the explicit
    // attach below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_astronomy_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attach comes before bind, so a missing child leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomyCalibrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The first lookup that fails is the one reported. If the button and
      // tv_layout_astronomy_calibration are both absent, the button's id is named.
      id = ViewIds.btn_main_layout_astronomy_calibration;
      // The generic lookup result is cast to Button. A different class under this id, such as a
      // plain TextView, throws ClassCastException instead of breaking out.
      Button btnMainLayoutAstronomyCalibration = ViewBindings.findChildViewById(rootView, id);
      if (btnMainLayoutAstronomyCalibration == null) {
        break missingId;
      }

      id = ViewIds.iv_layout_astronomy_calibration;
      ImageView ivLayoutAstronomyCalibration = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutAstronomyCalibration == null) {
        break missingId;
      }

      id = ViewIds.tv_content_layout_astronomy_calibration;
      TextView tvContentLayoutAstronomyCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLayoutAstronomyCalibration == null) {
        break missingId;
      }

      id = ViewIds.tv_layout_astronomy_calibration;
      TextView tvLayoutAstronomyCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutAstronomyCalibration == null) {
        break missingId;
      }

      // Casting the root view fails with ClassCastException unless the layout's root is a
      // ConstraintLayout.
      return new LayoutAstronomyCalibrationBinding((ConstraintLayout) rootView,
          btnMainLayoutAstronomyCalibration, ivLayoutAstronomyCalibration,
          tvContentLayoutAstronomyCalibration, tvLayoutAstronomyCalibration);
    }
    // Reached only via a break; id holds the failed lookup, rendered by getResourceName as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException, so it appears at the inflate or bind call
    // without any declared throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
