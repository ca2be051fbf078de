/*
 * Binds a LinearLayout root holding a RecyclerView and a Material TabLayout. inflate creates the
 * tree from a layout resource and passes it to bind. bind requires the RecyclerView first and then
 * the TabLayout, and builds the binding only when both are found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutCamParameterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCamParameter;

  @NonNull
  public final TabLayout tabLayout;

  public LayoutCamParameterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCamParameter, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.rvCamParameter = rvCamParameter;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that one bind path serves both cases. With attachToParent
    // true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.layout_cam_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamParameterBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    // If rv_cam_parameter is missing, the TabLayout is never looked up, and the exception names
    // rv_cam_parameter even if both are absent.
    missingId: {
      id = ViewIds.rv_cam_parameter;
      RecyclerView rvCamParameter = ViewBindings.findChildViewById(rootView, id);
      if (rvCamParameter == null) {
        break missingId;
      }

      // The TabLayout is located by id tl_cam_type_layout_cam_function, not by an id named after
      // the tabLayout field. Renaming that id in the layout requires changing this line.
      id = ViewIds.tl_cam_type_layout_cam_function;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new LayoutCamParameterBinding((LinearLayout) rootView, rvCamParameter, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
