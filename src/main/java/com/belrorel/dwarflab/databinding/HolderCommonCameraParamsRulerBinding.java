/*
 * Binds a ruler-style camera parameter holder: a LinearLayout root with a title group, a RulerView
 * and a hint text view. bind looks up llTitle, rulerView and tvHint in that order, wrapping the
 * title view in its own GroupViewCommonCameraParamsBinding as soon as it is found. inflate only
 * supplies a detached root. The first child not found stops the lookups and is named in the thrown
 * NullPointerException.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderCommonCameraParamsRulerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GroupViewCommonCameraParamsBinding titleBinding;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final AppCompatTextView tvHint;

  public HolderCommonCameraParamsRulerBinding(@NonNull LinearLayout rootView,
      @NonNull GroupViewCommonCameraParamsBinding titleBinding, @NonNull RulerView rulerView,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.rulerView = rulerView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonCameraParamsRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_camera_params_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonCameraParamsRulerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still set
    // to that child's ID.
    missingId: {
      id = ResourceIds.llTitle;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // The nested binding is built before rulerView and tvHint are checked.
      GroupViewCommonCameraParamsBinding binding_titleBinding = GroupViewCommonCameraParamsBinding.bind(titleBinding);

      id = ResourceIds.rulerView;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = ResourceIds.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new HolderCommonCameraParamsRulerBinding((LinearLayout) rootView, binding_titleBinding,
          rulerView, tvHint);
    }
    // For example, with llTitle and rulerView present but tvHint absent, id holds tvHint here and
    // that entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
