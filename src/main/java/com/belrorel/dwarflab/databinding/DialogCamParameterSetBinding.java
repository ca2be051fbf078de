/*
 * Binds the camera-parameter dialog layout, whose root is a ViewFlipper, to typed fields so
 * callers can reach its quick-parameter list, parameter RecyclerView, tab strip, shooting-time
 * texts and settings label without repeated lookups. Callers either use inflate, which builds the
 * layout and hands it to bind, or call bind directly on an already inflated root. bind looks up
 * each required child in a fixed order and stops at the first one it cannot find. All fields are
 * final and set once in the constructor, so a binding is a fixed snapshot of one inflated view
 * tree.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.capture.QuickParamsList;
import com.google.android.material.tabs.TabLayout;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogCamParameterSetBinding implements ViewBinding {
  @NonNull
  public final ViewFlipper rootView;

  @NonNull
  public final QuickParamsList quickParamsList;

  /**
   * Found under the id ResourceIds.rootView, so this is a child layout and not the ViewFlipper
   * held in rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvCamParameter;

  @NonNull
  public final TabLayout tlCamTypeLayout;

  @NonNull
  public final TextView tvExpectShootingTime;

  @NonNull
  public final TextView tvExpectShootingTimeTip;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final LinearLayout viewExpectShootingTime;

  /**
   * Same object as rootView: bind casts the one root view for both fields.
   */
  @NonNull
  public final ViewFlipper viewflipper;

  public DialogCamParameterSetBinding(@NonNull ViewFlipper rootView,
      @NonNull QuickParamsList quickParamsList, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView rvCamParameter, @NonNull TabLayout tlCamTypeLayout,
      @NonNull TextView tvExpectShootingTime, @NonNull TextView tvExpectShootingTimeTip,
      @NonNull TextView tvSetting, @NonNull LinearLayout viewExpectShootingTime,
      @NonNull ViewFlipper viewflipper) {
    this.rootView = rootView;
    this.quickParamsList = quickParamsList;
    this.rootLayout = rootLayout;
    this.rvCamParameter = rvCamParameter;
    this.tlCamTypeLayout = tlCamTypeLayout;
    this.tvExpectShootingTime = tvExpectShootingTime;
    this.tvExpectShootingTimeTip = tvExpectShootingTimeTip;
    this.tvSetting = tvSetting;
    this.viewExpectShootingTime = viewExpectShootingTime;
    this.viewflipper = viewflipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCamParameterSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // that parent but leaves the view detached, so attaching happens only in the step below.
    View root = inflater.inflate(LayoutResourceIds.dialog_cam_parameter_set, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent works only with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCamParameterSetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the error path
    // below, so at most one required view is ever reported per call.
    missingId: {
      id = ResourceIds.quickParamsList;
      QuickParamsList quickParamsList = ViewBindings.findChildViewById(rootView, id);
      if (quickParamsList == null) {
        break missingId;
      }

      id = ResourceIds.rootView;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ResourceIds.rv_cam_parameter;
      RecyclerView rvCamParameter = ViewBindings.findChildViewById(rootView, id);
      if (rvCamParameter == null) {
        break missingId;
      }

      id = ResourceIds.tl_cam_type_layout;
      TabLayout tlCamTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlCamTypeLayout == null) {
        break missingId;
      }

      id = ResourceIds.tv_expect_shooting_time;
      TextView tvExpectShootingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectShootingTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_expect_shooting_time_tip;
      TextView tvExpectShootingTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectShootingTimeTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = ResourceIds.view_expect_shooting_time;
      LinearLayout viewExpectShootingTime = ViewBindings.findChildViewById(rootView, id);
      if (viewExpectShootingTime == null) {
        break missingId;
      }

      // The root must really be a ViewFlipper; any other root type makes this cast, and the one in
      // the constructor call, throw ClassCastException after all children were found.
      ViewFlipper viewflipper = (ViewFlipper) rootView;

      return new DialogCamParameterSetBinding((ViewFlipper) rootView, quickParamsList, rootLayout,
          rvCamParameter, tlCamTypeLayout, tvExpectShootingTime, tvExpectShootingTimeTip, tvSetting,
          viewExpectShootingTime, viewflipper);
    }
    // id still holds the id of the lookup that failed, so the message names the first missing
    // view; for example, if tv_setting is absent, every earlier view was found and the error names
    // tv_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
